/*
 * Checks the profile screen: it opens with the signed-in user's values, and saving changes both
 * the backend record and the locally kept name, while a blank first name is refused.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest extends Harness {

	@Test
	public void updatesTheStoredAndTheServersProfile() throws Exception {
		signedIn();
		UpdateProfileActivity screen = open(UpdateProfileActivity.class, new Intent());
		assertEquals("Demo", ((EditText) screen.findViewById(R.id.fname)).getText().toString());
		assertEquals("demo@example.com", ((EditText) screen.findViewById(R.id.email)).getText().toString());

		fill(screen, R.id.fname, "Dina", R.id.phone, "0779999999");
		assertEquals("Profile Updated Successfully", click(screen, R.id.update));

		// profile_update stores the phone_no parameter under phone, the key read here; the edited
		// user is the first one in the store.
		JSONObject user = backend.data().getJSONArray("users").getJSONObject(0);
		assertEquals("Dina", user.getString("first_name"));
		assertEquals("0779999999", user.getString("phone"));
		assertEquals("Dina", app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
				.getString("first_name", null));
	}

	@Test
	public void anEmptyFirstNameIsRefused() {
		signedIn();
		UpdateProfileActivity screen = open(UpdateProfileActivity.class, new Intent());
		// A lone space must count as empty, so the check has to trim the name before testing it.
		fill(screen, R.id.fname, " ");
		assertEquals("Please enter your first name", click(screen, R.id.update));
	}
}
