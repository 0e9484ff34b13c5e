package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvolor.aatproject.model.Conference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends Harness {

	@Test
	public void marksConferenceDatesAndOpensTheTappedOne() throws Exception {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent());
		ViewGroup calendar = (ViewGroup) screen.findViewById(R.id.calendar1);
		await(() -> calendar.getChildCount() > 0);
		List<TextView> cells = texts(calendar);
		assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date()), cells.get(1).getText());

		int blue = screen.getResources().getColor(R.color.theme_blue);
		List<TextView> marked = cells.stream().filter(cell -> cell.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) cell.getBackground()).getColor() == blue).collect(Collectors.toList());
		// The running conference, or the coming one when the running one began last month.
		String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
		int id = conference(1).getString("date_time_from").startsWith(thisMonth) ? 1 : 3;
		String day = String.valueOf(Integer.parseInt(conference(id).getString("date_time_from").substring(8, 10)));
		TextView conferenceDay = marked.stream().filter(cell -> cell.getText().equals(day)).findFirst().get();
		assertEquals(Color.WHITE, conferenceDay.getCurrentTextColor());

		cells.stream().filter(cell -> !marked.contains(cell) && cell.getText().toString().matches("\\d+"))
				.findFirst().get().performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());

		conferenceDay.performClick();
		Intent details = shadowOf(app()).getNextStartedActivity();
		assertEquals(ConferenceDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(id, ((Conference) details.getSerializableExtra("selectedConference")).getId());
		assertTrue(details.hasExtra("public"));

		ViewFlipper banners = (ViewFlipper) screen.findViewById(R.id.view_flipper);
		assertEquals(3, (int) await(() -> banners.getChildCount()));
	}
}
