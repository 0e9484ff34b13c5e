/*
 * Robolectric tests of the All Conferences and My Conferences tabs. They check which stored
 * conferences each list shows, what a tapped row opens and with which mode extra, banner handling,
 * and the message shown when the server does not answer. Expected rows are built by row from the
 * same stored JSON that conference(id) returns, so they follow the records rather than fixed text,
 * and ConferenceDetailsTest reuses row to check My Conferences after an add.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.ViewFlipper;

import com.renvolor.aatproject.adapter.AllConferencesAdapter;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.service.AquaWebService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConferenceListsTest extends Harness {

	/** A list row: title, "month day time @ place", description. */
	static String row(JSONObject conference) throws Exception {
		Calendar from = start(conference);
		// A start at 09:05 on day 5 of Calendar month 2 gives title, " / ", theMonth(2), " 5 09:05
		// AM @", the place, " / ", then the description.
		return conference.getString("title") + " / "
				+ AllConferencesAdapter.theMonth(from.get(Calendar.MONTH)) + " " + from.get(Calendar.DAY_OF_MONTH)
				+ " " + new SimpleDateFormat("hh:mm a").format(from.getTime()) + " @"
				+ conference.getString("location_name") + " / " + conference.getString("description");
	}

	private Intent opened(ListView list, int position) {
		// Taps the row, takes the activity it started, and fails unless that is
		// ConferenceDetailsActivity. The intent is returned so its extras can be checked.
		tap(list, position);
		Intent details = next().getIntent();
		assertEquals(ConferenceDetailsActivity.class.getName(), details.getComponent().getClassName());
		return details;
	}

	@Test
	public void allConferencesListsTheSixMonthsAroundNow() throws Exception {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent().putExtra("confList", "confList"));
		awaitReply();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// The fourth conference, nine months away, stays out.
		assertEquals(List.of(row(conference(1)), row(conference(2)), row(conference(3))), rows(list));
		ViewFlipper banners = (ViewFlipper) screen.findViewById(R.id.view_flipper);
		// The flipper must come to hold three banners.
		assertEquals(3, (int) await(() -> banners.getChildCount()));

		Intent details = opened(list, 1);
		// Row 1 is the second row listed, conference 2, and the All list opens it with the
		// "public" extra.
		assertEquals(2, ((Conference) details.getSerializableExtra("selectedConference")).getId());
		assertTrue(details.hasExtra("public"));
	}

	@Test
	public void aViewMadeAgainShowsEachBannerOnce() {
		signedIn();
		// The rebuilt view still holds three banners.
		assertEquals(3, bannersInViewMadeAgain(open(MainActivity.class, new Intent().putExtra("confList", "confList"))));
	}

	@Test
	public void bannersThatComeAfterTheUserLeftAreLeftAlone() throws Exception {
		AllConferencesFragment left = leftTab(new Intent().putExtra("confList", "confList"));
		// The banner request is made for a list fragment the user has already left, and its late
		// reply must be handled without a failure.
		awaitBanners(() -> AquaWebService.getAds(left));
	}

	@Test
	public void requestsThatGetNoReplySaySo() {
		signedIn();
		// From here on, requests get no reply, and the screen must report that in a hint.
		failWithoutReply();
		open(MainActivity.class, new Intent().putExtra("confList", "confList"));
		awaitReply();
		assertEquals("Server failed to respond", hint());
		// Each request logs its failure before its callback runs.
		await(() -> ShadowLog.getLogsForTag("errorResponse ").size() == 2);
	}

	@Test
	public void aTappedTabShowsItsList() throws Exception {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent().putExtra("confList", "confList"));
		awaitReply();
		((TabWidget) screen.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
		await(() -> "   My Conferences".equals(screen.getActionBar().getTitle()));
		awaitReply();
		assertEquals(List.of(row(conference(1))), rows((ListView) screen.findViewById(R.id.listView1)));
	}

	@Test
	public void myConferencesListsTheUsersOwn() throws Exception {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent().putExtra("myConf", "myConf"));
		awaitReply();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Only conference 1 belongs to the user.
		assertEquals(List.of(row(conference(1))), rows(list));

		Intent details = opened(list, 0);
		assertEquals(1, ((Conference) details.getSerializableExtra("selectedConference")).getId());
		// Rows in My Conferences open with "remove" where the All list uses "public".
		assertTrue(details.hasExtra("remove"));
	}
}
