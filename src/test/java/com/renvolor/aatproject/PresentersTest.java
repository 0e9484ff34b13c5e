/*
 * Checks the presenters section and a presenter's details. The list shows the presenters of the
 * signed-in user's conferences, and tapping a row opens PresenterDetails with that Presenter. The
 * details screen, given only an id, loads the rest from the backend replacement, shows a link only
 * where one exists, and opens a recent conference on tap.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest extends Harness {

	@Test
	public void listsThePresentersOfTheUsersConferences() {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent().putExtra("presenters", "presenters"));
		awaitReply();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Each row is the presenter's name and qualifications, joined by rows().
		assertEquals(List.of("Amelia Perera / PhD (Accounting), FCA", "Nimal Silva / MSc, FCMA",
				"Sarah Fernando / BSc (Finance), ACA", "David Jayasuriya / MBA, CPA"), rows(list));

		// Position 1 is the second row; its Presenter, passed as a serializable extra, must have
		// id 2.
		tap(list, 1);
		Intent details = next().getIntent();
		assertEquals(PresenterDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(2, ((Presenter) details.getSerializableExtra("presenter")).getPresenterId());
	}

	@Test
	public void showsThePresenterWithLinksAndRecentConferences() {
		Presenter presenter = new Presenter();
		// Only the id is set; every field checked below comes from the screen's own request, which
		// is why awaitReply comes first.
		presenter.setPresenterId(2);
		PresenterDetails screen = open(PresenterDetails.class, new Intent().putExtra("presenter", presenter));
		awaitReply();
		assertEquals("Prof. Nimal Silva", text(screen, R.id.name));
		assertEquals("MSc, FCMA", text(screen, R.id.qualifications));
		assertEquals("Professor of taxation and public finance.", text(screen, R.id.profile));
		assertEquals("20 years teaching tax law; adviser to several firms.", text(screen, R.id.experience));
		ImageView photo = (ImageView) screen.findViewById(R.id.imageView1);
		// The photo arrives later than the reply, so the test waits for its drawable.
		await(() -> photo.getDrawable() != null);
		// A link shows only where the presenter has one.
		assertEquals(View.GONE, screen.findViewById(R.id.twitter).getVisibility());
		assertEquals("Facebook", text(screen, R.id.fb));

		// The link opens WebViewActivty with the presenter's profile address as its "url" extra.
		screen.findViewById(R.id.fb).performClick();
		Intent page = shadowOf(app()).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), page.getComponent().getClassName());
		assertEquals("https://www.facebook.com/example.nimal", page.getStringExtra("url"));

		// texts() collects the text views under recent_conf_lay in layout order; each text is
		// trimmed before comparing.
		List<TextView> recent = texts(screen.findViewById(R.id.recent_conf_lay));
		assertEquals(List.of("Ethics and Governance Workshop", "Digital Accounting Summit", "Tax and Compliance Forum"),
				recent.stream().map(view -> view.getText().toString().trim()).collect(Collectors.toList()));
		// The third recent conference has id 2, so the order shown is not by id.
		recent.get(2).performClick();
		Intent conference = shadowOf(app()).getNextStartedActivity();
		assertEquals(ConferenceDetailsActivity.class.getName(), conference.getComponent().getClassName());
		assertEquals(2, ((Conference) conference.getSerializableExtra("selectedConference")).getId());
	}

	static String text(PresenterDetails screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
