/*
 * Launches the app through its launcher activity and checks where the splash leads: to sign-in
 * without a stored login, and otherwise to the landing screen, which also sends the device's
 * messaging token and OS to the backend replacement.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Harness {

	@Test
	public void freshInstallLandsOnSignIn() throws Exception {
		assertTrue(StartApp.launch() instanceof SignInActivity);
	}

	@Test
	public void storedLoginLandsOnLandingAndRegistersTheDevice() throws Exception {
		signedIn();
		assertTrue(StartApp.launch() instanceof LandingScreen);

		JSONObject user = backend.data().getJSONArray("users").getJSONObject(0);
		String token = FirebaseInstanceId.getInstance().getToken();
		// optString with a null default gives null until device_id is written, so await polls the
		// stored user until the registration arrives.
		assertEquals(token, await(() -> user.optString("device_id", null)));
		assertEquals("A", user.getString("os"));
	}
}
