/*
 * Drives SignInActivity against the backend replacement: correct credentials lead to the landing
 * screen and store the user's profile in the login preferences, while each kind of mistake is
 * answered by its own hint and stores no user.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Harness {

	@Test
	public void signsInAndStoresTheUser() {
		SignInActivity screen = open(SignInActivity.class, new Intent());
		// fill() takes pairs of view id and text.
		fill(screen, R.id.name, "demo@example.com", R.id.password, "demo123");
		screen.findViewById(R.id.login).performClick();

		assertTrue(next() instanceof LandingScreen);
		SharedPreferences prefs = app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("userLoggedIn", false));
		assertEquals("1", prefs.getString("userId", null));
		assertEquals("Demo", prefs.getString("first_name", null));
		// The phone is stored although signedIn() never writes it, so this value can only have
		// come from the sign-in reply.
		assertEquals("0771234567", prefs.getString("phone", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mistakesAreRefusedWithTheirMessage() {
		SignInActivity screen = open(SignInActivity.class, new Intent());
		// click() returns the last dialog's message once any progress dialog is gone; fields keep
		// earlier text, so each step fixes only the previous mistake: empty email, malformed
		// email, empty password, then wrong password.
		assertEquals("Please enter email", click(screen, R.id.login));
		fill(screen, R.id.name, "demo@example");
		assertEquals("Please enter a valid email", click(screen, R.id.login));
		fill(screen, R.id.name, "demo@example.com");
		assertEquals("Please enter password", click(screen, R.id.login));
		fill(screen, R.id.password, "wrong");
		assertEquals("Invalid email or password", click(screen, R.id.login));
		// None of the refused attempts may leave a userId behind.
		assertEquals(null, app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("userId", null));
	}
}
