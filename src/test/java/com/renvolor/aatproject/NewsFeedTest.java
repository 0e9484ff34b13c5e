/*
 * Opens MainActivity with the news extra and checks the list of news items: the text of each row,
 * which rows hide their image and "Read more" link, and that the link opens the web view on the
 * item's page served by the backend replacement.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest extends Harness {

	@Test
	public void showsTheNewsAndReadsMoreWhereThereIsMore() {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent().putExtra("news", "news"));
		awaitReply();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// rows() joins each row's text views with " / " whether or not they are visible, so every
		// row ends in "Read more" even where that link is hidden.
		assertEquals(List.of(
				"Registrations open for the Ethics Workshop / Add the workshop in the app with its reference number. / Read more",
				"New study centre opened / A new study centre with a library and computer lab is open for members. / Read more",
				"Office closed on public holiday / The members' office will be closed on the coming public holiday. / Read more"),
				rows(list));

		// Each row is built afresh from the adapter; the third item has neither link nor image,
		// while the first shows its image.
		View plain = list.getAdapter().getView(2, null, list);
		assertEquals(View.GONE, plain.findViewById(R.id.read_more).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.imageView1).getVisibility());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.imageView1).getVisibility());

		first.findViewById(R.id.read_more).performClick();
		// next() waits for the started activity and builds it; its intent carries the page address
		// under "url".
		Intent page = next().getIntent();
		assertEquals(WebViewActivty.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/files/news1.html"));
	}
}
