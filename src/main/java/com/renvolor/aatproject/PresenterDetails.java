/*
 * Shows one presenter's profile. onCreate reads the Presenter passed under the intent extra
 * "presenter", requests its full details by id through AquaWebService.getPresenterDetails and
 * wires the click listeners. didReceivePresenter fills the text fields, photo and social links,
 * and adds one tappable TextView per recent conference. onClick opens a stored social link in
 * WebViewActivty, closes the screen on back, or opens ConferenceDetailsActivity for a view tagged
 * with a conference id. Only didReceivePresenter sets the three link fields, so link clicks depend
 * on a reply having arrived.
 */
package com.renvolor.aatproject;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Presenter;
import com.renvolor.aatproject.service.AquaWebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PresenterDetails extends BaseActivity implements View.OnClickListener
{
	/**
	 * context is this activity; it is what the dialogs, intents and created views here receive.
	 */
	PresenterDetails context;
	
	Presenter presenter;
	
	TextView name;
	
	TextView qualification;
	
	TextView linkedIn;
	
	TextView twitter;
	
	TextView fb;
	
	TextView profileTxt;
	
	TextView exp;
	
	ImageView photo;
	
	LinearLayout recentConferences;
	
	ImageView back;
	
	/**
	 * Each link stays null until a reply carries a non-empty value for it; otherwise its TextView
	 * is hidden.
	 */
	String linkedInLink;
	
	String twitterLink;
	
	String fbLink;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presenter_details);
		initComponants();
		getPresenterDetails();
		setListners();
	}
	
	private void initComponants()
	{
		context = this;
		// The starting intent must carry extras with a Presenter under "presenter", as
		// PresenterFragmnent puts there. Without extras, getExtras() returns null and this line
		// throws.
		presenter = (Presenter) getIntent().getExtras().getSerializable(
				"presenter");
		name = (TextView) findViewById(R.id.name);
		qualification = (TextView) findViewById(R.id.qualifications);
		linkedIn = (TextView) findViewById(R.id.linked_in);
		twitter = (TextView) findViewById(R.id.twitter);
		fb = (TextView) findViewById(R.id.fb);
		profileTxt = (TextView) findViewById(R.id.profile);
		exp = (TextView) findViewById(R.id.experience);
		back = (ImageView) findViewById(R.id.btn_back);
		recentConferences = (LinearLayout) findViewById(R.id.recent_conf_lay);
	}
	
	private void setListners()
	{
		linkedIn.setOnClickListener(this);
		twitter.setOnClickListener(this);
		fb.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	
	private void getPresenterDetails()
	{
		if (checkInternet(context))
		{
			showProgressDialog(context, "Please Wait...");
			// The numeric id becomes a string by concatenation, e.g. 42 becomes "42".
			AquaWebService.getPresenterDetails(context, presenter.getPresenterId()
					+ "");
		}
		else
		{
			showHintDialog(context,
					"Internet not available. Please enable internet and try again...",
					"Alert!");
		}
	}
	
	public void didReceivePresenter(JSONObject res)
	{
		if (res == null)
		{
			showHintDialog(context, "Server failed to respond",
					"Alert!");
			hideProgressDialog();
			return;
		}
		try
		{
			if (res != null)
				if (res.getString("result").contains("true"))
				{
					// This local presenter shadows the field within this block, so the fields read
					// below come from the JSON object.
					JSONObject presenter = res.getJSONObject("presenter");
					
					AQuery aq = new AQuery(context);

					// AQuery loads the photo URL into imageView1, caching it in memory and on
					// file, with ic_launcher as the fallback image.
					aq.id(R.id.imageView1).image(presenter.getString("photo"), true, true, 0, R.drawable.ic_launcher);
					
					name.setText(presenter.getString("title") + " "
							+ presenter.getString("name"));
					qualification.setText(presenter.getString("qualifications"));
					// An empty link hides its TextView, so it cannot be tapped while its link
					// field is null.
					if (presenter.getString("linkedin_link").length() == 0)
						linkedIn.setVisibility(View.GONE);
					else
					{
						linkedIn.setText("Linkedin");
						linkedInLink = presenter.getString("linkedin_link");
					}
					
					if (presenter.getString("twitter_link").length() == 0)
						twitter.setVisibility(View.GONE);
					else
					{
						twitter.setText("Twitter");
						twitterLink = presenter.getString("twitter_link");
					}
					
					if (presenter.getString("fb_link").length() == 0)
						fb.setVisibility(View.GONE);
					else
					{
						fb.setText("Facebook");
						fbLink = presenter.getString("fb_link");
					}
					
					profileTxt.setText(presenter.getString("description"));
					exp.setText(presenter.getString("experience"));
					
					// A missing "recent_conferences" array throws JSONException after the fields
					// above are already filled.
					JSONArray recent_conferences = presenter
							.getJSONArray("recent_conferences");
					for (int index = 0; index < recent_conferences.length(); index++)
					{
						TextView tv = new TextView(context);
						tv.setText(Html.fromHtml("<a href=http://www.stackoverflow.com> "
								+ recent_conferences.getJSONObject(index)
										.getString("title")));
						// Each entry wraps its content in both directions and has a 10-pixel top
						// margin.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								new ActionBar.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						params.setMargins(0, 10, 0, 0);
						tv.setLayoutParams(params);
						// The tag holds the conference id as a string; onClick uses the tag to
						// tell these views apart from the fixed ones.
						tv.setTag(recent_conferences.getJSONObject(index)
								.getString("id"));
						recentConferences.addView(tv);
						tv.setTextColor(Color.WHITE);
						tv.setOnClickListener(this);
					}
				}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		hideProgressDialog();
	}
	
	@Override
	public void onClick(View v)
	{
		// The switch handles views with fixed ids. Conference views added in code have no id set,
		// so they fall to default.
		switch (v.getId())
		{
			case R.id.linked_in:
				Intent linkedInIntent = new Intent(context,
						WebViewActivty.class);
				linkedInIntent.putExtra("url", linkedInLink);
				startActivity(linkedInIntent);
				Log.e("", linkedInLink + "");
				break;
			case R.id.twitter:
				Intent twitterIntent = new Intent(context,
						WebViewActivty.class);
				twitterIntent.putExtra("url", twitterLink);
				startActivity(twitterIntent);
				Log.e("", twitterLink + "");
				break;
			case R.id.fb:
				Intent fbIntent = new Intent(context,
						WebViewActivty.class);
				fbIntent.putExtra("url", fbLink);
				startActivity(fbIntent);
				Log.e("", fbLink + "");
				break;
			case R.id.btn_back:
				finish();
				break;
			
			default:
				break;
		}
		// This runs after the switch for every clicked view. The tag is parsed as an int, e.g. "7"
		// becomes 7, and a non-numeric tag throws NumberFormatException. Only the id is set on the
		// Conference passed on.
		if (v.getTag() != null)
		{
			Conference conference = new Conference();
			conference.setId(Integer.parseInt(v.getTag().toString()));
			Intent conferenceIntent = new Intent(context,
					ConferenceDetailsActivity.class);
			conferenceIntent.putExtra("selectedConference", conference);
			startActivity(conferenceIntent);
		}
		
	}
}
