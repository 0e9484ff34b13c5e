package com.renvolor.aatproject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry activity: waits about two seconds, then opens the sign-in or landing screen depending on
 * the stored login flag, while push registration runs alongside.
 */
public class SplashScreen extends BaseActivity {
	
	private final int SPLASH_DISPLAY_LENGHT=2000;
	

	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	
	String userId, regid;
	boolean didLogin=false;
	
	String subscription; 
	AtomicInteger msgId =new AtomicInteger();
	private static final String PROPERTY_APP_VERSION = "appVersion";
	
	String SENDER_ID="YOUR_SENDER_ID";
	static final String TAG = "SPLASH SCREEN";
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    
    SplashScreen context;
	
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.splashscreen);
		
		
		
		loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		   
		userId = loginPreferences.getString("userId", null);
		regid = loginPreferences.getString("regId", null);
		didLogin = loginPreferences.getBoolean("userLoggedIn", false);
		
		

		// The wait runs off the UI thread; the navigation in finally runs even if the sleep is
		// interrupted, unless this screen was left or made again (rotation) during the wait; one
		// that checkPlayServices closed before it still moves on.
		Thread splashTread = new Thread() {
		@Override
		public void run() {
		boolean closedBeforeWait = isFinishing();
		try {
		int waited = 0;
		// Sleeps in 100 ms steps, so 2000 ms gives twenty iterations.
		while (waited < SPLASH_DISPLAY_LENGHT) {
		sleep(100);
		waited += 100;
		}
		} catch (InterruptedException e) {
		// do nothing
		} finally {
			if (!closedBeforeWait && (isFinishing() || isDestroyed())) {
				return;
			}
			// didLogin was read from preferences before this thread started; changes made
			// afterwards are not seen here.
			if (!didLogin) {
				Intent i = new Intent(SplashScreen.this, SignInActivity.class);
				startActivity(i);
				finish();
			} else {
				Intent i = new Intent(SplashScreen.this, LandingScreen.class);
				startActivity(i);
				finish();
			}
		}
		}
		};
		
		context = this;
		// Check device for Play Services APK. If check succeeds, proceed with
		// push registration.
		if (checkPlayServices()) {
		
			// A stored ID is re-sent to the backend on every launch; only a missing one triggers a
			// new token request.
			if (regid == null) {
				registerInBackground();
			} else {
				sendRegistrationIdToBackend();
			}

		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
		// Started after registration has begun, so the splash delay and the token request overlap.
		splashTread.start();
		}

		/**
		* Check the device to make sure it has the Google Play Services APK. If
		* it doesn't, display a dialog that allows users to download the APK from
		* the Google Play Store or enable it in the device's system settings.
		*/
		private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// On any non-success result this returns false and registration is skipped; only an
		// unrecoverable error also closes the activity.
		if (resultCode != ConnectionResult.SUCCESS) {
		if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
		GooglePlayServicesUtil.getErrorDialog(resultCode, this,
		PLAY_SERVICES_RESOLUTION_REQUEST).show();
		} else {
		Log.i(TAG, "This device is not supported.");
		finish();
		}
		return false;
		}
		return true;
		}
		/**
		* Stores the registration ID in the application's
		* {@code SharedPreferences}.
		*
		* @param context application's context.
		* @param regId registration ID
		*/
		private void storeRegistrationId(Context context, String regId) {

		loginPrefsEditor.putString("regId", regId);
		loginPrefsEditor.commit();
		}
		/**
		* Gets the current registration ID for application, if there
		* is one.
		* <p>
		* If result is empty, the registration has failed.
		*
		* @return registration ID, or empty string if there is no existing
		* registration ID.
		*/
		private String getRegistrationId(Context context) {
		// Reads a separate preferences file from the one storeRegistrationId writes to.
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString("regId", "");
		if (registrationId.isEmpty()) {
		Log.i(TAG, "Registration not found.");
		return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// An ID saved under a different version code counts as absent, so an ID with no saved
		// version is never returned.
		if (registeredVersion != currentVersion) {
		Log.i(TAG, "App version changed.");
		return "";
		} 
		return registrationId;
		}

		private void registerInBackground() {
			new AsyncTask<Void, Void, String>() {
		
			@Override
			protected String doInBackground(Void... params) {
			return FirebaseInstanceId.getInstance().getToken();
			}
		
			@Override
			protected void onPostExecute(String msg) {
			
			// The token may be null; it is still sent and persisted as is, and only logged when
			// non-null.
			regid = msg;
			sendRegistrationIdToBackend();
			// Persist the regID - no need to register again.
			
			storeRegistrationId(context, regid);
			if(msg!=null)
			{
				Log.e(TAG, msg);
			}
			}
			}.execute(null, null, null);
		}
		/**
		* @return Application's version code from the {@code PackageManager}.
		*/
		private static int getAppVersion(Context context) {
				try {
					PackageInfo packageInfo =
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					return packageInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				// Should never happen
				throw new RuntimeException("Could not get package name: " + e);
				}
		}
		/**
		* @return Application's {@code SharedPreferences}.
		*/
		private SharedPreferences getGcmPreferences(Context context) {

			return getSharedPreferences(SplashScreen.class.getSimpleName(),
				Context.MODE_PRIVATE);
		}
		

		private void sendRegistrationIdToBackend() {

			// Without a stored userId nothing is sent, so a signed-out user's device is not
			// registered here.
			if(userId!=null)
			{
				AquaWebService.registerDevice(context, regid, "A", userId);
			}

		}
}
