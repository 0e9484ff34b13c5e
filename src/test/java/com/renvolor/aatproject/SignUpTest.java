/*
 * Drives SignUpActivity: a valid form registers a new user with the backend replacement and closes
 * the screen on OK, wrong input is refused with its own message, and a failed request's error text
 * reaches the screen.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends Harness {

	/**
	 * Fills every field with valid values except the email, which each test chooses.
	 */
	private SignUpActivity filledIn(String email) {
		SignUpActivity screen = open(SignUpActivity.class, new Intent());
		fill(screen, R.id.fname, "Nadia", R.id.sname, "Khan", R.id.password, "secret1", R.id.conf_password,
				"secret1", R.id.email, email, R.id.ref_num, "M-77", R.id.phone, "0712345678");
		return screen;
	}

	@Test
	public void registersTheUserAndClosesOnOk() throws Exception {
		SignUpActivity screen = filledIn("nadia@example.com");
		// Only the start of the message is checked, so text after it may vary.
		assertTrue(click(screen, R.id.signup).startsWith("User registered successfully."));

		// Index 1 because the new user is stored after the existing user at index 0.
		JSONObject user = backend.data().getJSONArray("users").getJSONObject(1);
		assertEquals("nadia@example.com", user.getString("email"));
		assertEquals("Khan", user.getString("last_name"));
		assertEquals("0712345678", user.getString("phone"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// await polls because the screen may finish only after the click's work runs on the main
		// looper.
		await(() -> screen.isFinishing());
	}

	@Test
	public void mistakesAreRefusedWithTheirMessage() {
		SignUpActivity screen = filledIn("demo@example.com");
		// The email already held by the stored user is refused by the backend; the later steps
		// keep that bad email and fail on local checks instead.
		assertEquals("Email already registered", click(screen, R.id.signup));
		fill(screen, R.id.email, "nadia@");
		assertEquals("Please enter a valid email address", click(screen, R.id.signup));
		fill(screen, R.id.conf_password, "secret2");
		// The malformed email is still typed here, so this message shows that the password check
		// comes before the email format check.
		assertEquals("Passwords entered do mot match, please enter again.", click(screen, R.id.signup));
		fill(screen, R.id.fname, "");
		// Likewise, with both earlier mistakes still present, the empty first name is reported
		// first, so it is checked before both.
		assertEquals("Please enter your first name", click(screen, R.id.signup));
	}

	@Test
	public void aFailedRequestReachesTheScreen() {
		// Appending "gone/" sends the request to a path the backend replacement does not know; its
		// "Unknown endpoint" reply must reach the hint dialog.
		System.setProperty("aat.api.base", backend.baseUrl() + "gone/");
		SignUpActivity screen = filledIn("nadia@example.com");
		assertEquals("Unknown endpoint", click(screen, R.id.signup));
	}
}
