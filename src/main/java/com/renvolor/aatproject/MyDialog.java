/*
 * Fills the layout's title and body views from the launching intent's "title" and "body" extras,
 * once, when the screen is created.
 */
package com.renvolor.aatproject;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a push message's "title" and "body".
 */
public class MyDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.body)).setText(getIntent().getStringExtra("body"));
	}
}
