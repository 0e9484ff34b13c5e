/*
 * Screens built on this class share a connectivity check, a one-button message dialog and a
 * progress dialog. The progress dialog is the only state kept, and at most one is open at a time.
 */
package com.renvolor.aatproject;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

/**
 * Superclass of every screen: the network check and the progress and hint dialogs that they
 * share.
 */
public class BaseActivity extends FragmentActivity {

	private ProgressDialog progressDialog;

	public boolean checkInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline rather than an
		// error.
		return network != null && network.isConnected();
	}

	public void showProgressDialog(Context context, String message) {
		// Closing any earlier dialog first keeps its handle from being overwritten, which would
		// leave that dialog on screen with no way to dismiss it.
		hideProgressDialog();
		progressDialog = ProgressDialog.show(context, null, message);
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showHintDialog(Context context, String message, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
