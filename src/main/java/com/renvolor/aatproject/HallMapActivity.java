/*
 * Shows a single image whose URL comes in the "hallMap" intent extra, and closes when the back
 * image is tapped.
 */
package com.renvolor.aatproject;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;

public class HallMapActivity extends BaseActivity{
	
	
	ImageView btnBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hallpamp_screen);
		AQuery aq = new AQuery(this);
		// AQuery loads the URL into the hall_map view by its id.
		aq.id(R.id.hall_map).image(getIntent().getStringExtra("hallMap"));
		btnBack=(ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}

}
