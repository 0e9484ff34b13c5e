/*
 * Robolectric tests of the materials screen and the hall map. The materials screen lists the files
 * of the conference whose id arrives in "selectedConference" and opens a tapped file in
 * WebViewActivty. HallMapActivity loads the image named by its "hallMap" extra and closes on back.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvolor.aatproject.model.Conference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConferenceFilesTest extends Harness {

	private UserMaterialsActivity materials(int id) {
		Conference conference = new Conference();
		conference.setId(id);
		UserMaterialsActivity screen = open(UserMaterialsActivity.class, new Intent().putExtra("selectedConference", conference));
		awaitReply();
		return screen;
	}

	@Test
	public void listsTheFilesAndOpensOne() {
		ListView list = (ListView) materials(1).findViewById(R.id.listView1);
		assertEquals(List.of("Keynote slides: Cloud accounting", "Summit handbook"), rows(list));
		tap(list, 1);
		Activity page = next();
		assertTrue(page instanceof WebViewActivty);
		String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
		// File links are expected under the server's /files/ path, built by swapping /api/ in the
		// base URL. The URL is passed as the assertion message, so a failure shows it.
		assertTrue(url, url.startsWith(backend.baseUrl().replace("/api/", "/files/")) && url.endsWith("agenda1.html"));
	}

	@Test
	public void aConferenceWithoutFilesSaysSo() {
		// Conference 4 has no files, so the screen answers with a hint instead of rows.
		materials(4);
		assertEquals("This conference does not have materials", hint());
	}

	@Test
	public void hallMapLoadsTheHallsImage() {
		HallMapActivity screen = open(HallMapActivity.class,
				new Intent().putExtra("hallMap", backend.baseUrl().replace("/api/", "/files/hall1.png")));
		ImageView hall = (ImageView) screen.findViewById(R.id.hall_map);
		await(() -> hall.getDrawable() != null);
		// The drawable must have the served image's width of 300, so a placeholder or a failed
		// load would not pass.
		assertEquals(300, hall.getDrawable().getIntrinsicWidth());
		screen.findViewById(R.id.btn_back).performClick();
		// Back finishes the screen rather than starting another.
		assertTrue(screen.isFinishing());
	}
}
