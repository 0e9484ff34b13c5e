package com.renvolor.aatproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * What the tests share: the backend's replacement on a free port for each test, the app pointed
 * at it, and waiting on the main looper for the app's replies.
 */
public abstract class Harness {

	protected ApiServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = ApiServer.start(0);
		System.setProperty("aat.api.base", backend.baseUrl());
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static <T> T await(Supplier<T> condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("Timed out waiting");
	}

	/** Waits until the progress dialog that a request put up is gone. */
	static void awaitReply() {
		await(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			return !(latest instanceof ProgressDialog && latest.isShowing());
		});
	}

	/** The message of the hint dialog shown last. */
	static String hint() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Stores the ready user's login as SignInActivity does. */
	static void signedIn() {
		app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
				.putBoolean("userLoggedIn", true).putString("userId", "1")
				.putString("first_name", "Demo").putString("last_name", "User")
				.putString("email", "demo@example.com").commit();
	}

	/** Types each text into the field of the id before it. */
	static void fill(Activity screen, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Clicks the view of the id and returns the hint that answers it, once any reply is in. */
	static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		awaitReply();
		return hint();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
	}

	/** The next activity that the app started, opened as Android would. */
	static Activity next() {
		Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
