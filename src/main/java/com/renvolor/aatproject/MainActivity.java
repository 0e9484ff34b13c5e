package com.renvolor.aatproject;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Hosts the tabs, opened on the tab that the landing screen's extra names, or the presenters
 * list.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		Fragment content;
		// Extras are tested in this order, so an intent carrying several opens the first listed.
		// Tabs 1 to 3 are named by extras, and 0 is used when none match.
		if (getIntent().hasExtra("presenters")) {
			content = new PresenterFragmnent();
		} else if (getIntent().hasExtra("confList")) {
			content = new TabActivity(1);
		} else if (getIntent().hasExtra("myConf")) {
			content = new TabActivity(2);
		} else if (getIntent().hasExtra("news")) {
			content = new TabActivity(3);
		} else {
			content = new TabActivity(0);
		}
		// Replace, not add, so the frame holds a single content fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, content).commit();
	}
}
