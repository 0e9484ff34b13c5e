/*
 * Fetches the sponsor categories from the web service and builds the screen in code, not with an
 * adapter. Each category gets a title TextView, followed by horizontal rows of up to three square
 * logo ImageViews in parent_view, with the logos loaded through AQuery. onCreate sets up the views
 * and then calls getSponsers, which starts the request behind a progress dialog.
 * didReceiveSponsorDetails takes the JSON reply, where null means no response. It parses the reply
 * into sponserArrayList, adds the views and hides the progress dialog at the end.
 */
package com.renvolor.aatproject;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvolor.aatproject.model.ConferenceCategory;
import com.renvolor.aatproject.model.Sponsor;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsActivity extends BaseActivity {

	GridView grid;

	ImageView back;

	SponsorsActivity context;

	LinearLayout parentView;
	
	/**
	 * Filled only in didReceiveSponsorDetails and not cleared there, so each reply adds its
	 * categories to those already held, and all of them are drawn again.
	 */
	List<ConferenceCategory> sponserArrayList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsor_screen);

		// initComponants must run first because it sets context, which getSponsers passes to
		// checkInternet, the dialogs and the request.
		initComponants();
		setlistners();
		getSponsers();
	}

	private void initComponants() {

		grid = (GridView) findViewById(R.id.grid_view);
		back = (ImageView) findViewById(R.id.btn_back);

		context = this;

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setlistners() {

	}

	private void getSponsers() {
		if (checkInternet(context)) {
			// The progress dialog stays up until didReceiveSponsorDetails calls
			// hideProgressDialog. When offline, no dialog is shown and no request is made.
			showProgressDialog(context, "Please Wait...");
			AquaWebService.getSponsors(context);
		} else {
			showHintDialog(context,"Internet not available. Please enable internet and try again...",
					"Alert!");
		}

	}

	/**
	 * Expects
	 * {"data":{"status":...,"sponsor_categories":[{"name":...,"sponsors":[{"full_image_path","title","url"}]}]}}.
	 * A category with an empty sponsors array still gets a title and no logo rows.
	 */
	public void didReceiveSponsorDetails(JSONObject response) {

		if (response == null) {
			showHintDialog(context, "Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}

		try {
			JSONObject data = response.getJSONObject("data");
			// A substring test, so any status text containing "success" passes.
			if (data.getString("status").contains("success")) 
			{
				JSONArray sponsorArray = data.getJSONArray("sponsor_categories");
				ConferenceCategory category;
				// A missing key or a wrong type throws JSONException, which skips the rest of the
				// loop and all view building. Categories parsed before the error stay in
				// sponserArrayList.
				for (int j = 0; j < sponsorArray.length(); j++) 
				{
					JSONObject item = sponsorArray.getJSONObject(j);
					category = new ConferenceCategory();
					category.setCategoryName(item.getString("name"));
					
					JSONArray list=item.getJSONArray("sponsors");
					for (int l = 0; l < list.length(); l++) 
					{
						JSONObject item2 = list.getJSONObject(l);
						Sponsor sponsor=new Sponsor();
						sponsor.setImageUrl(item2.getString("full_image_path"));
						sponsor.setSponsName(item2.getString("title"));
						sponsor.setUrl(item2.getString("url"));
						category.getSponsorList().add(sponsor);
					}
					sponserArrayList.add(category);
				}
				
				parentView=(LinearLayout) findViewById(R.id.parent_view);
				
				AQuery aq=new AQuery(this);
				
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				int densityDpi = metrics.densityDpi;
				int size=0;
				// Logo edge length in pixels by screen density; densities not listed scale the
				// extra-high size, so 480 dpi gives 330.
				switch (densityDpi) {
				case DisplayMetrics.DENSITY_HIGH:
					 size=150;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					size=130;
					break;
				case DisplayMetrics.DENSITY_LOW:
					size=100;
					break;	
				case DisplayMetrics.DENSITY_XHIGH:
					size=220;
					break;

				default:
					// The multiplication happens before the integer division, so 400 dpi gives
					// 220*400/320 = 275, with any remainder dropped.
					size=220*densityDpi/DisplayMetrics.DENSITY_XHIGH;
					break;
				}
				
				for (int i = 0; i < sponserArrayList.size(); i++) 
				{
					TextView title=new TextView(this);
					title.setTextColor(Color.BLACK);
					title.setText(sponserArrayList.get(i).getCategoryName());
				
					LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins are raw pixels, not dp, so the gap between sections does not scale
					// with density.
					layoutParams.setMargins(0, 30, 0,30);
					title.setLayoutParams(layoutParams);
					title.setTextSize(18);
					
					parentView.addView(title);
					
					LinearLayout row=null;
					
					for (int j = 0; j < sponserArrayList.get(i).getSponsorList().size(); j++) 
					{
						// Starts a new row at indices 0, 3, 6 and so on, so seven sponsors give
						// rows of 3, 3 and 1. Because j starts at 0, row is set before it is first
						// used.
						if(j==0 || j%3==0)
						{
							row=new LinearLayout(this);
							row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							row.setOrientation(LinearLayout.HORIZONTAL);
							parentView.addView(row);
						}
						ImageView view=new ImageView(this);
						LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(
								size,size);
						
						// Margins are in pixels: 10 above and 10 to the right of each logo.
						layoutParam.setMargins(0, 10, 10,0);
						view.setLayoutParams(layoutParam);
						row.addView(view);
						view.setScaleType(ImageView.ScaleType.FIT_XY);                       
				        view.setImageDrawable(null);
				        view.setAdjustViewBounds(true);   
				        view.setBackgroundColor(Color.parseColor("#E8E8E8"));
				        view.setPadding(3, 3, 3, 3);
						// AQuery fetches the image asynchronously, so each tile shows only its
						// grey background and padding until the image arrives.
						aq.id(view).image(sponserArrayList.get(i).getSponsorList().get(j).getImageUrl());
					}
				}
			} else {
				// The error text is read from the top-level response, not from data.
				showHintDialog(context, response.getString("error"), "Alert!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Tells the user the reply could not be parsed. Execution then falls through, so the
			// progress dialog is still hidden.
			showHintDialog(context, "Server response could not be read", "Alert!");
		}
		hideProgressDialog();
	}

}
