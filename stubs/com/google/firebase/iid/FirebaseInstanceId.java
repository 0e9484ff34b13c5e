/*
 * Stand-in for Firebase's FirebaseInstanceId (there is no push server here): the token of this
 * install is made once and kept in the app's preferences.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/**
	 * Never null, unlike the real call before registration completes.
	 */
	public synchronized String getToken() {
		SharedPreferences prefs = ActivityThread.currentApplication()
				.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
