/*
 * Checks the landing screen of a signed-in user. Each of its buttons must start the expected
 * screen, and those that reach MainActivity must carry the extra that names their section. The
 * sign-in button must clear the stored login and close the screen. Both tests call signedIn()
 * first so that a stored login is found.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest extends Harness {

	@Test
	public void eachButtonOpensItsScreen() {
		signedIn();
		LandingScreen screen = open(LandingScreen.class, new Intent());
		// Each row holds the button id, the activity class it must start, and the extra key the
		// intent must carry, or null where no extra is checked; four buttons reach MainActivity
		// and differ only by that extra.
		Object[][] buttons = { { R.id.all_conf, MainActivity.class, "confList" },
				{ R.id.my_conf, MainActivity.class, "myConf" }, { R.id.presenters, MainActivity.class, "presenters" },
				{ R.id.news, MainActivity.class, "news" }, { R.id.my_profile, UpdateProfileActivity.class, null },
				{ R.id.locations, GalleryActivity.class, null }, { R.id.sponsors, SponsorsActivity.class, null } };
		for (Object[] button : buttons) {
			screen.findViewById((Integer) button[0]).performClick();
			// getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
			// only the start caused by its own click.
			Intent started = shadowOf(app()).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
			if (button[2] != null) {
				assertTrue(started.hasExtra((String) button[2]));
			}
		}
		// Opening any of these screens leaves the landing screen running.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void signInLogsOut() {
		signedIn();
		LandingScreen screen = open(LandingScreen.class, new Intent());
		screen.findViewById(R.id.sign_in).performClick();

		assertTrue(next() instanceof SignInActivity);
		assertTrue(screen.isFinishing());
		SharedPreferences prefs = app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		// The default of true makes this pass only if userLoggedIn was written as false, not
		// merely removed.
		assertFalse(prefs.getBoolean("userLoggedIn", true));
		assertNull(prefs.getString("userId", null));
	}
}
