/*
 * Checks the conference posts screen against the in-memory backend: only approved reviews are
 * listed, a new review is stored unapproved, and adding one has to wait for the conference to end.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.renvolor.aatproject.model.Conference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPostTest extends Harness {

	/** The posts of the conference, opened as its details open them. */
	private UserPostActivity posts(int id) throws Exception {
		signedIn();
		Conference conference = new Conference();
		conference.setId(id);
		// The end time is read from the server's store, where start sets times relative to server
		// start, so whether a conference has ended depends on that seed data.
		conference.setDateTimeTo(conference(id).getString("date_time_to"));
		UserPostActivity screen = open(UserPostActivity.class, new Intent().putExtra("selectedConference", conference));
		awaitReply();
		return screen;
	}

	@Test
	public void listsApprovedReviewsAndTakesOneAfterTheConference() throws Exception {
		UserPostActivity screen = posts(2);
		// Each row is the feedback, then " / - ", then the poster's first and last name; only
		// approved reviews reach this list.
		assertEquals(List.of("Clear explanations of the new rules. / - Nadeesha Perera"),
				rows((ListView) screen.findViewById(R.id.listView1)));

		screen.findViewById(R.id.btn_add).performClick();
		typeInDialog("Good handouts.").findViewById(R.id.submit).performClick();
		awaitReply();
		assertEquals("Review posted successfully for admin approval", hint());
		JSONArray reviews = conference(2).getJSONArray("feedbacks");
		JSONObject posted = reviews.getJSONObject(reviews.length() - 1);
		assertEquals("Good handouts.", posted.getString("feedback"));
		// The new review is appended last and stays unapproved, so it would not show up in the
		// list checked above.
		assertFalse(posted.getBoolean("approved"));
	}

	@Test
	public void aReviewWaitsForTheConferenceToEnd() throws Exception {
		UserPostActivity screen = posts(1);
		assertEquals("Please wait until conference ends", click(screen, R.id.btn_add));
	}

	@Test
	public void aConferenceWithoutReviewsSaysSo() throws Exception {
		posts(3);
		assertEquals("This conference does not have any posts posted by users", hint());
	}
}
