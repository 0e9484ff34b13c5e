/*
 * Robolectric test of GalleryActivity. It loads five images into the grid, opens a tapped one in a
 * large view that replaces the grid, steps through the images with next and previous while
 * watching currImgCount, and checks the close and back buttons.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends Harness {

	private static void tap(GalleryActivity screen, int id, int expectedImage) {
		screen.findViewById(id).performClick();
		// The index of the image now shown is read from the screen's currImgCount field.
		assertEquals(expectedImage, screen.currImgCount);
	}

	@Test
	public void browsesTheImagesAndGoesBack() {
		GalleryActivity screen = open(GalleryActivity.class, new Intent());
		awaitReply();
		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		assertEquals(5, grid.getAdapter().getCount());

		// The click is given a freshly made cell for position 3, with 3 as the id as well.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.image_area).getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		ImageView large = (ImageView) screen.findViewById(R.id.image_large);
		await(() -> large.getDrawable() != null);
		// Next and previous stop at the ends.
		tap(screen, R.id.btn_next, 4);
		// From index 4, the last of five, next stays at 4.
		tap(screen, R.id.btn_next, 4);
		tap(screen, R.id.btn_prev, 3);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// From the first image, previous stays at 0.
		tap(screen, R.id.btn_prev, 0);

		screen.findViewById(R.id.btn_close).performClick();
		// Close hides the large view and brings the grid back.
		assertEquals(View.GONE, screen.findViewById(R.id.image_area).getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
