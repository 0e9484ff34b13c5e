/*
 * Robolectric tests of ConferenceDetailsActivity: the text it shows for a stored conference, the
 * screens its buttons start, the reference-id dialog that adds a conference to the user's own
 * list, and question posting, which only a running conference accepts. Each test opens the screen
 * with a bare Conference carrying just an id and a start time, plus either the "public" or the
 * "remove" extra. The title, description and people lists checked afterwards are not set on that
 * object, so they must reach the screen after it opens. Expected values come from the stored JSON
 * that conference(id) returns, and after posting the test also checks the questions stored there.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvolor.aatproject.adapter.AllConferencesAdapter;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Presenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConferenceDetailsTest extends Harness {

	/** The details of the conference, opened as a list opens them, with "public" or "remove". */
	ConferenceDetailsActivity details(int id, String from) throws Exception {
		signedIn();
		Conference conference = new Conference();
		conference.setId(id);
		// Only the id and start are copied in. The start is what the screen needs to judge whether
		// the conference is running, as the question tests rely on.
		conference.setDateTimeFrom(conference(id).getString("date_time_from"));
		ConferenceDetailsActivity screen = open(ConferenceDetailsActivity.class,
				new Intent().putExtra("selectedConference", conference).putExtra(from, from));
		awaitReply();
		return screen;
	}

	static List<String> lines(ConferenceDetailsActivity screen, int id) {
		// Turns each text view that texts(...) collects under the view with this id into its
		// string, keeping the on-screen order.
		return texts(screen.findViewById(id)).stream().map(text -> text.getText().toString())
				.collect(Collectors.toList());
	}

	private static Intent started(ConferenceDetailsActivity screen, int id, Class<?> expected) {
		// The click must start an activity. If nothing starts, getNextStartedActivity returns null
		// and the test fails on the class check with a NullPointerException.
		screen.findViewById(id).performClick();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int shown(ViewFlipper banners) {
		int shown = 0;
		for (int i = 0; i < banners.getChildCount(); i++) {
			// Counts the children whose image has already been set. Every child is cast to
			// ImageView, so any other kind of child fails the test.
			shown += ((ImageView) banners.getChildAt(i)).getDrawable() == null ? 0 : 1;
		}
		return shown;
	}

	@Test
	public void showsTheConferenceAndOpensItsParts() throws Exception {
		ConferenceDetailsActivity screen = details(1, "public");
		JSONObject stored = conference(1);
		assertEquals(stored.getString("title"), ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals(stored.getString("description"), ((TextView) screen.findViewById(R.id.desc)).getText().toString());
		Calendar from = start(stored);
		// Expected info line: month name for Calendar's zero-based month, the day, " | ", the
		// 12-hour time with AM or PM, then " @" and the place. A start at 14:30 gives "02:30 PM".
		assertEquals(AllConferencesAdapter.theMonth(from.get(Calendar.MONTH)) + " " + from.get(Calendar.DAY_OF_MONTH)
				+ " | " + new SimpleDateFormat("hh:mm a").format(from.getTime()) + " @" + stored.getString("location_name"),
				((TextView) screen.findViewById(R.id.info_line)).getText().toString());
		assertEquals(List.of("Dr. Amelia Perera (PhD (Accounting), FCA)", "Prof. Nimal Silva (MSc, FCMA)"),
				lines(screen, R.id.presenters));
		assertEquals(List.of("Mr. David Jayasuriya (MBA, CPA)"), lines(screen, R.id.chairPerson));
		assertEquals(List.of("Ms. Sarah Fernando (BSc (Finance), ACA)"), lines(screen, R.id.panelists));
		ViewFlipper banners = (ViewFlipper) screen.findViewById(R.id.view_flipper);
		assertEquals(2, banners.getChildCount());
		// Both banner images must load before the screen is opened a second time below.
		await(() -> shown(banners) == 2);
		// Opened again, AQuery sets the banners from its memory at once, and they stay.
		assertEquals(2, shown((ViewFlipper) details(1, "public").findViewById(R.id.view_flipper)));
		// Opened from the public lists, questions and materials stay shut.
		assertFalse(screen.findViewById(R.id.post_quiz).isEnabled());
		assertFalse(screen.findViewById(R.id.user_materials).isEnabled());

		texts(screen.findViewById(R.id.chairPerson)).get(0).performClick();
		Intent presenter = shadowOf(app()).getNextStartedActivity();
		// Tapping the chair's line starts a screen that carries that person as a Presenter extra,
		// with id 4 expected.
		assertEquals(4, ((Presenter) presenter.getSerializableExtra("presenter")).getPresenterId());

		String timetable = started(screen, R.id.time_table, WebViewActivty.class).getStringExtra("url");
		// The timetable link must point at the local test server's /files/ path for conference 1's
		// timetable page.
		assertTrue(timetable.startsWith("http://127.0.0.1:") && timetable.endsWith("/files/timetable1.html"));
		assertTrue(started(screen, R.id.hall_map, HallMapActivity.class).getStringExtra("hallMap").endsWith("/files/hall1.png"));
		// The map screen receives the whole conference, and its latitude must equal the stored
		// location_lat string.
		Conference located = (Conference) started(screen, R.id.map, LocationActivity.class).getSerializableExtra("selectedConference");
		assertEquals(stored.getString("location_lat"), located.getLat());
		started(screen, R.id.user_posts, UserPostActivity.class);
	}

	@Test
	public void aConferenceWithoutTimetableSaysSo() throws Exception {
		ConferenceDetailsActivity screen = details(3, "public");
		// Conference 3 is stored without a timetable, so the button shows a message instead of
		// starting a page.
		assertEquals("Timetable not available", click(screen, R.id.time_table));
		// Without its details, a conference from the lists has no timetable to show.
		failWithoutReply();
		assertEquals("Timetable not available", click(details(1, "public"), R.id.time_table));
	}

	@Test
	public void addsTheConferenceWithItsReferenceId() throws Exception {
		ConferenceDetailsActivity screen = details(2, "public");
		// Three tries in order: an empty id, a reference that does not fit conference 2, then the
		// one that does. After each reply, the text of the hint dialog is compared.
		String[][] tries = { { "", "Please enter the Reference Id" }, { "CONF-103", "Invalid reference number" },
				{ "CONF-102", "Conference added successfully" } };
		for (String[] attempt : tries) {
			screen.findViewById(R.id.add_conf).performClick();
			typeInDialog(attempt[0]).findViewById(R.id.button1).performClick();
			awaitReply();
			assertEquals(attempt[1], hint());
		}

		MainActivity mine = open(MainActivity.class, new Intent().putExtra("myConf", "myConf"));
		awaitReply();
		// After the add, My Conferences lists conference 2 after conference 1, which the user
		// already had.
		assertEquals(List.of(ConferenceListsTest.row(conference(1)), ConferenceListsTest.row(conference(2))),
				rows((ListView) mine.findViewById(R.id.listView1)));
	}

	@Test
	public void anAddThatGetsNoReplySaysSo() throws Exception {
		ConferenceDetailsActivity screen = details(2, "public");
		// No-reply mode is set before the click, so it is the add request itself that goes
		// unanswered.
		failWithoutReply();
		screen.findViewById(R.id.add_conf).performClick();
		typeInDialog("CONF-102").findViewById(R.id.button1).performClick();
		awaitReply();
		assertEquals("Server failed to respond", hint());
	}

	@Test
	public void postsAQuestionWhileTheConferenceRuns() throws Exception {
		ConferenceDetailsActivity screen = details(1, "remove");
		// Opened from the user's own list, marked by the "remove" extra, the screen hides the add
		// button.
		assertEquals(View.GONE, screen.findViewById(R.id.add_conf).getVisibility());
		screen.findViewById(R.id.post_quiz).performClick();
		// A single space counts as empty, and submitting it only brings up the prompt.
		Dialog question = typeInDialog(" ");
		question.findViewById(R.id.submit).performClick();
		assertEquals("Please enter your message to submit", hint());
		((EditText) question.findViewById(R.id.editText1)).setText("Will the slides be shared?");
		question.findViewById(R.id.submit).performClick();
		awaitReply();
		assertEquals("Message sent successfully", hint());

		JSONArray questions = conference(1).getJSONArray("questions");
		assertEquals("Will the slides be shared?", questions.getJSONObject(0).getString("question"));
		// The stored question must carry user id 1.
		assertEquals(1, questions.getJSONObject(0).getInt("user_id"));
	}

	@Test
	public void questionsWaitForTheConferenceToRun() throws Exception {
		// Neither conference 2 nor 3 is running now. For each, the refusal must leave the stored
		// question list empty, showing that nothing was sent.
		for (int notRunning : new int[] { 2, 3 }) {
			ConferenceDetailsActivity screen = details(notRunning, "remove");
			assertEquals("Question posting is only allowed when conference is in progress", click(screen, R.id.post_quiz));
			assertEquals(0, conference(notRunning).getJSONArray("questions").length());
		}
	}
}
