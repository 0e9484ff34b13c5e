/*
 * Robolectric tests of the calendar tab that MainActivity opens when no extra is given. They check
 * which day cells are marked in theme blue, what tapping a marked or an unmarked day starts, and
 * how banners behave when the view is rebuilt or the tab is left before they arrive. Expected days
 * come from the stored records that conference(id) returns, so the checks follow the month in
 * which the test runs. The helpers chain together: cells finds the day cells, marked keeps the
 * blue ones, and dayOf picks the marked cell that shows a conference's start day.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.renvolor.aatproject.service.AquaWebService;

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

	/** The calendar's cells, once it shows. */
	private static List<TextView> cells(MainActivity screen) {
		ViewGroup calendar = (ViewGroup) screen.findViewById(R.id.calendar1);
		// The calendar is read only once it has children, since its cells are not there the moment
		// the screen opens.
		await(() -> calendar.getChildCount() > 0);
		return texts(calendar);
	}

	private static List<TextView> marked(MainActivity screen, List<TextView> cells) {
		int blue = screen.getResources().getColor(R.color.theme_blue);
		// A cell counts as marked only if its background is a ColorDrawable of exactly the theme
		// blue. An instanceof check comes first, so cells with other backgrounds are skipped
		// instead of failing the cast.
		return cells.stream().filter(cell -> cell.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) cell.getBackground()).getColor() == blue).collect(Collectors.toList());
	}

	/** The running conference, or the coming one when the running one began last month. */
	private int conferenceOfThisMonth() throws Exception {
		String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
		// If conference 1 starts in the current year and month it is the one expected on this
		// calendar; otherwise conference 3 is.
		return conference(1).getString("date_time_from").startsWith(thisMonth) ? 1 : 3;
	}

	/** The marked cell of the day that the conference starts on. */
	private TextView dayOf(int id, List<TextView> marked) throws Exception {
		// Characters 8 to 10 hold the day of month. Parsing and printing it again drops a leading
		// zero, so "07" matches a cell that reads "7".
		String day = String.valueOf(Integer.parseInt(conference(id).getString("date_time_from").substring(8, 10)));
		// If no marked cell shows that day, get() throws NoSuchElementException and the test
		// fails.
		return marked.stream().filter(cell -> cell.getText().equals(day)).findFirst().get();
	}

	@Test
	public void marksConferenceDatesAndOpensTheTappedOne() throws Exception {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent());
		List<TextView> cells = cells(screen);
		// The second cell is expected to hold the current month's full English name and the year.
		assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date()), cells.get(1).getText());

		List<TextView> marked = marked(screen, cells);
		int id = conferenceOfThisMonth();
		TextView conferenceDay = dayOf(id, marked);
		assertEquals(Color.WHITE, conferenceDay.getCurrentTextColor());

		// Any numbered cell that is not marked serves as an ordinary day, and tapping it must
		// start no activity.
		cells.stream().filter(cell -> !marked.contains(cell) && cell.getText().toString().matches("\\d+"))
				.findFirst().get().performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());

		conferenceDay.performClick();
		Intent details = shadowOf(app()).getNextStartedActivity();
		assertEquals(ConferenceDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(id, ((Conference) details.getSerializableExtra("selectedConference")).getId());
		// The calendar opens details in the same "public" mode that the All Conferences list uses.
		assertTrue(details.hasExtra("public"));

		ViewFlipper banners = (ViewFlipper) screen.findViewById(R.id.view_flipper);
		// The flipper must come to hold three banners.
		assertEquals(3, (int) await(() -> banners.getChildCount()));
	}

	@Test
	public void aViewMadeAgainHoldsEachConferenceAndBannerOnce() throws Exception {
		signedIn();
		MainActivity screen = open(MainActivity.class, new Intent());
		// After the view is made again, it still holds three banners and not six.
		assertEquals(3, bannersInViewMadeAgain(screen));

		dayOf(conferenceOfThisMonth(), marked(screen, cells(screen))).performClick();
		assertNotNull(shadowOf(app()).getNextStartedActivity());
		// A second poll of started activities must find nothing, so the rebuilt view fires one
		// start per tap and not two.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void bannersThatComeAfterTheUserLeftAreLeftAlone() throws Exception {
		CalendarFragment left = leftTab(new Intent());
		// The banner request is made for a fragment the user has already left, and the reply that
		// comes later must be handled without a failure.
		awaitBanners(() -> AquaWebService.getAds(left));
	}
}
