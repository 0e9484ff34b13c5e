/*
 * Stand-in for Google Play services' GooglePlayServicesUtil. The stand-ins of Firebase and Maps
 * that this project carries are always there, so the services count as available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		// Always SUCCESS here; the real method checks the device.
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == ConnectionResult.SERVICE_MISSING;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services are not available (" + errorCode + ")")
				.setPositiveButton("OK", null).create();
	}
}
