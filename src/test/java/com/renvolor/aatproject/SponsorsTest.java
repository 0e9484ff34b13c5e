/*
 * Checks the sponsors screen: each category heading is followed by rows of at most three logos,
 * and a logo's layout width is checked at the default density and again under xxhdpi.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SponsorsTest extends Harness {

	@Test
	public void showsEachCategoryWithItsLogosThreeToARow() {
		SponsorsActivity screen = open(SponsorsActivity.class, new Intent());
		awaitReply();
		ViewGroup sponsors = (ViewGroup) screen.findViewById(R.id.parent_view);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < sponsors.getChildCount(); i++) {
			View child = sponsors.getChildAt(i);
			// Headings are text views; every other child is a row, recorded as its count of logos.
			shown.add(child instanceof TextView ? ((TextView) child).getText().toString()
					: ((ViewGroup) child).getChildCount() + " logos");
		}
		// The first category's four logos split into a row of three and a row of one.
		assertEquals(List.of("Platinum Sponsors", "3 logos", "1 logos", "Gold Sponsors", "1 logos",
				"Media Partners", "1 logos"), shown);
		// The first logo of the first row, at the default density, is 130 wide.
		assertEquals(130, ((ViewGroup) sponsors.getChildAt(1)).getChildAt(0).getLayoutParams().width);
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void logosKeepTheirSizeOnDenserScreens() {
		SponsorsActivity screen = open(SponsorsActivity.class, new Intent());
		awaitReply();
		View logo = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.parent_view)).getChildAt(1)).getChildAt(0);
		// The same logo under xxhdpi qualifiers must have a width of 330.
		assertEquals(330, logo.getLayoutParams().width);
	}
}
