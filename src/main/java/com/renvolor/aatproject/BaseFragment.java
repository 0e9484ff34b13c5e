package com.renvolor.aatproject;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Superclass of the fragments; the shared checks and dialogs are those of the hosting
 * BaseActivity.
 */
public class BaseFragment extends Fragment {

	public boolean checkInternet(Context context) {
		return host().checkInternet(context);
	}

	public void showProgressDialog(Context context, String message) {
		host().showProgressDialog(context, message);
	}

	public void hideProgressDialog() {
		host().hideProgressDialog();
	}

	public void showHintDialog(Context context, String message, String title) {
		host().showHintDialog(context, message, title);
	}

	/**
	 * Works only while attached, since getActivity() is null otherwise; the host must be a
	 * BaseActivity or the cast throws.
	 */
	private BaseActivity host() {
		return (BaseActivity) getActivity();
	}
}
