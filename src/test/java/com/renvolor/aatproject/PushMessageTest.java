/*
 * Feeds messages straight to the app's messaging service and checks the notifications it posts. A
 * message of type 1 must open MyDialog with its own title and body; any other type must open
 * ConferenceDetailsActivity for the conference it names. One test sends more alerts than there are
 * notification ids, to check that each notification keeps its own words.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.renvolor.aatproject.firebase.messaging.AppFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends Harness {

	/** Hands the message to the app's messaging service and gives the notifications shown. */
	private static List<Notification> received(Map<String, String> data) {
		// Each call sets up a new service instance; the list returned holds all notifications
		// still posted in this test, not only the one from this message.
		Robolectric.setupService(AppFirebaseMessagingService.class)
				.onMessageReceived(new RemoteMessage("sender-1", data, data.get("message")));
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Hands the message to the app's messaging service and returns the notification it posts. */
	private static Notification posted(Map<String, String> data) {
		List<Notification> shown = received(data);
		// Exactly one notification may be showing, so posted() is meant for one message per test.
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	@Test
	public void aMessageOfTypeOneOpensTheDialog() {
		Notification notification = posted(Map.of("notification_type", "1", "title", "Hall change",
				"message", "The keynote moves to Hall B."));
		assertEquals("Hall change", notification.extras.getString(Notification.EXTRA_TITLE));
		// The message must appear as the notification's big text, not only its title.
		assertEquals("The keynote moves to Hall B.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

		// getSavedIntent gives the intent wrapped in the content PendingIntent, that is, what a
		// tap on the notification starts.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MyDialog.class.getName(), intent.getComponent().getClassName());
		// Opening MyDialog with that intent must show the title and body it carries.
		MyDialog dialog = open(MyDialog.class, intent);
		assertEquals("Hall change", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("The keynote moves to Hall B.", ((TextView) dialog.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void eachAlertOpensWithItsOwnWords() {
		// Seven alerts draw from six notification ids, so at least one id is drawn twice.
		List<Notification> shown = null;
		for (int i = 1; i <= 7; i++) {
			// After the last call, shown holds every notification still posted; an alert sharing
			// an id with an earlier one replaces it.
			shown = received(Map.of("notification_type", "1", "title", "Alert " + i, "message", "Body " + i));
		}
		// Each remaining notification's content intent must carry the same title as the
		// notification itself, including ones whose ids were drawn before.
		for (Notification notification : shown) {
			assertEquals(notification.extras.getString(Notification.EXTRA_TITLE),
					shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("title"));
		}
	}

	@Test
	public void anyOtherTypeOpensItsConference() {
		// Type 2 with conference_id 2 must target the details of conference 2.
		Notification notification = posted(Map.of("notification_type", "2", "conference_id", "2",
				"title", "Starting soon", "message", "Doors open at nine."));
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ConferenceDetailsActivity.class.getName(), intent.getComponent().getClassName());

		signedIn();
		// The details screen is opened as a signed-in user and loads conference 2 from the backend
		// replacement.
		ConferenceDetailsActivity details = open(ConferenceDetailsActivity.class, intent);
		awaitReply();
		assertEquals("Tax and Compliance Forum", ((TextView) details.findViewById(R.id.title)).getText().toString());
	}
}
