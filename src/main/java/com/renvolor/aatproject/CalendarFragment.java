/*
 * Shows an event calendar built from conference data fetched from a web service, with a strip of
 * rotating ad banners above or beside it. onCreateView requests conferences for a window around
 * today and also requests ads; the service calls back didReceiveConferenceDetails and
 * didReceiveBannerDetails. Each callback stores the raw JSON in the "loginPrefs" preferences and
 * then parses it back from there. Parsed conferences fill confaranceList, which setUpCalendar uses
 * to color each conference's start day and to open details when a day is tapped. Parsed banners
 * fill bannerList and become images in the view flipper.
 */
package com.renvolor.aatproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.renvolor.aatproject.model.Banner;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.service.AquaWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends BaseFragment {

	/**
	 * Created anew by each setUpCalendar call; setCustomResourceForDates does nothing while it is
	 * still null.
	 */
	private CaldroidFragment caldroidFragment;
	View view;
	private ViewFlipper myViewFlipper;
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	/**
	 * Filled by getJsonFromSP and read later by the date coloring and by the day-tap listener.
	 */
	List<Conference> confaranceList = new ArrayList<Conference>();
	List<Banner> bannerList = new ArrayList<Banner>();

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.clalander_screen, container, false);
		setHasOptionsMenu(true);
		getActivity().getActionBar().setTitle("   Event Calendar");
		getActivity().getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		myViewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
		loginPreferences = getActivity().getSharedPreferences("loginPrefs", getActivity().MODE_PRIVATE);
		// One editor is kept for the fragment's life and shared by both web service callbacks.
		loginPrefsEditor = loginPreferences.edit();
		// Both requests go out when the view is created, but only the conference request shows a
		// progress dialog.
		getConferences();
		getAllAds();
		// Consume all touches on the root view
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return view;
	}

	/**
	 * Reads the stored "addBanners" JSON and expects a "data" object with a "status" field. A
	 * JSONException is only logged, leaving the list empty, and the flipper setup below still
	 * runs.
	 */
	private void getJsonAdsFromSP() {
		// The list is cleared before parsing, so a view made again shows each banner once.
		bannerList.clear();
		String addBannersJson = loginPreferences.getString("addBanners", null);
		try {
			JSONObject response = new JSONObject(addBannersJson);
			JSONObject jsonObject = response.getJSONObject("data");
			// The test uses contains, so any status text holding "success" passes.
			if (jsonObject != null && jsonObject.getString("status").contains("success")) {
				String banner_image_path = jsonObject.getString("banner_image_path");
				JSONArray bannersJsonArray = jsonObject.getJSONArray("banners");
				for (int i = 0; i < bannersJsonArray.length(); i++) {
					JSONObject obj = bannersJsonArray.getJSONObject(i);
					Banner mBanner = new Banner();
					mBanner.setBannerId(obj.getInt("id"));
					mBanner.setuId(obj.getString("uid"));
					mBanner.setInactive(obj.getInt("inactive"));
					// The full URL joins the shared base path and each entry's path with "/", so
					// "base" and "a.png" become "base/a.png".
					mBanner.setImagePath(banner_image_path + "/" + obj.getString("image_path"));
					bannerList.add(mBanner);
				}
			} else {
				showHintDialog(getActivity(), jsonObject.getString("error"), "Alert!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		 AQuery aq = new AQuery(getActivity());
		for (int i = 0; i < bannerList.size(); i++) {
			final ImageView iv = new ImageView(getActivity());
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageDrawable(null);
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundColor(Color.BLACK);
			iv.setPadding(3, 3, 3, 3);
			// These Gallery params replace the ones set a few lines above.
			iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
			// Asked last, so that an image AQuery already holds in memory is not cleared above.
			aq.id(iv).image(bannerList.get(i).getImagePath());

			// Each call appends one image per banner to the flipper without removing views already
			// there.
			myViewFlipper.addView(iv);

			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		// Flipping starts only after all images are added, showing the next one every 5000 ms with
		// the left-in and right-out animations.
		myViewFlipper.setAutoStart(true);
		myViewFlipper.setInAnimation(getActivity(), R.anim.in_from_left);
		myViewFlipper.setOutAnimation(getActivity(), R.anim.out_to_right);
		myViewFlipper.setFlipInterval(5000);
		myViewFlipper.startFlipping();
	}

	/**
	 * With no connection, no request is sent and, unlike getConferences, no alert is shown.
	 */
	private void getAllAds() {
		if (checkInternet(getActivity())) {
			AquaWebService.getAds(this);
		}
	}

	/**
	 * A null response leaves the stored banners and the flipper unchanged.
	 */
	public void didReceiveBannerDetails(JSONObject object) {
		if (object == null) {
			return;
		}

		loginPrefsEditor.putString("addBanners", object.toString());
		// commit writes synchronously, so getJsonAdsFromSP reads back the string just stored.
		loginPrefsEditor.commit();
		// Once the user has left, the fragment has no activity to build the banners with.
		if (getActivity() != null) {
			getJsonAdsFromSP();
		}
	}

	/**
	 * Builds a date window from six months back to six months ahead in dd-MM-yyyy form.
	 * Calendar.add clamps the day when the target month is shorter, so adding six months to a 31st
	 * lands on that month's last day.
	 */
	private void getConferences() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -6);
		Date from = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String fromDate = sdf.format(from);

		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.MONTH, 6);
		Date to = cal1.getTime();
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
		String toDate = sdf1.format(to);
		// The progress dialog is shown only when a request is really sent;
		// didReceiveConferenceDetails hides it.
		if (checkInternet(getActivity())) {
			// show progress dialog
			showProgressDialog(getActivity(), "Please Wait...");
			AquaWebService.getConferences(this, fromDate, toDate);
		}else {
            showHintDialog(getActivity(), "Internet not available. Please enable internet and try again...", "Alert!");
        }
	}

	/**
	 * On null, the user sees an alert and the dialog is closed. Otherwise the dialog stays up
	 * until the parse and the calendar setup have run.
	 */
	public void didReceiveConferenceDetails(JSONObject object) {
		if (object == null) {
			showHintDialog(getActivity(), "Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}

		loginPrefsEditor.putString("conferenceJsonArray", object.toString());
		loginPrefsEditor.commit();
		getJsonFromSP();

		// The "reloadFragment" flag is set to false only after a non-null response has been stored
		// and parsed.
		loginPrefsEditor.putBoolean("reloadFragment", false);
		loginPrefsEditor.commit();

		hideProgressDialog();
	}

	/**
	 * Requires a "result" field containing "true"; otherwise the response's "error" text is shown.
	 * The calendar is built only on success.
	 */
	private void getJsonFromSP() {
		// The list is cleared before parsing, so a view made again opens each conference once.
		confaranceList.clear();
		String conferenceJsonArray = loginPreferences.getString("conferenceJsonArray", null);
		try {
			JSONObject response = new JSONObject(conferenceJsonArray);
			if (response != null && response.getString("result").contains("true")) {
				String conference_image_path = response.getString("conference_image_path");
				JSONArray conferenceJsonArray1 = response.getJSONArray("conferences");
				for (int i = 0; i < conferenceJsonArray1.length(); i++) {
					JSONObject obj = conferenceJsonArray1.getJSONObject(i);
					Conference mConference = new Conference();
					mConference.setUid(obj.getString("uid"));
					mConference.setLat(obj.getString("location_lat"));
					mConference.setLon(obj.getString("location_lon"));
					mConference.setLocatioName(obj.getString("location_name"));
					// Banner and hall map URLs are joined to conference_image_path with "/", in
					// the same way as the banner images.
					mConference.setBannerImage(conference_image_path + "/" + obj.getString("banner_image"));
					mConference.setHallImage(conference_image_path + "/" + obj.getString("hall_map"));
					mConference.setLocationId(obj.getInt("location_id"));
					mConference.setId(obj.getInt("id"));
					mConference.setInactive(obj.getInt("inactive"));
					mConference.setDateTimeFrom(obj.getString("date_time_from"));
					mConference.setTitle(obj.getString("title"));
					mConference.setDescription(obj.getString("description"));
					mConference.setTimeStamp(obj.getString("time_stamp"));
					mConference.setDateTimeTo(obj.getString("date_time_to"));
					confaranceList.add(mConference);
				}
				setUpCalendar();
			} else {
				showHintDialog(getActivity(), response.getString("error"), "Alert!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setUpCalendar() {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		caldroidFragment = new CaldroidFragment();
		Bundle state = new Bundle();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0 while this argument counts from 1, so January, which is 0,
		// is passed as 1.
		state.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
		state.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
		state.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
		state.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
		caldroidFragment.setArguments(state);
		// Must come after caldroidFragment is created above, or no dates would be colored.
		setCustomResourceForDates();
		// Attach to the activity
		FragmentTransaction t = getFragmentManager().beginTransaction();
		// replace swaps out any calendar added by an earlier load in the calendar1 container.
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();

		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				Toast.makeText(getActivity(), formatter.format(date), Toast.LENGTH_SHORT).show();
				for (int i = 0; i < confaranceList.size(); i++) {
					String date1 = confaranceList.get(i).getDateTimeFrom();
					Log.e("", "" + date1);
					Log.e("", "" + formatter.format(date).substring(0, 10));
					// The first ten characters of the formatted tap date are its yyyy-MM-dd part.
					// Any conference whose start text contains them matches, and each match opens
					// its own details screen.
					if (date1.contains(formatter.format(date).substring(0, 10))) {
						Intent intent = new Intent(getActivity(), ConferenceDetailsActivity.class);
						intent.putExtra("public", "public");
						// Putting a Conference in an Intent extra needs it to be Serializable or
						// Parcelable.
						intent.putExtra("selectedConference", confaranceList.get(i));
						startActivity(intent);
					}
				}
			}

			@Override
			public void onChangeMonth(int month, int year) {
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}

			@Override
			public void onCaldroidViewCreated() {
				caldroidFragment.getLeftArrowButton();
			}

		};

		// Setup Caldroid
		caldroidFragment.setCaldroidListener(listener);
	}

	private void setCustomResourceForDates() {
		if (caldroidFragment != null) {
			for (int i = 0; i < confaranceList.size(); i++) {
				// Starts are parsed with the same yyyy-MM-dd HH:mm:ss pattern the tap listener
				// formats with. A start that fails to parse is only logged, and blueDate stays
				// null for that entry.
				String date = confaranceList.get(i).getDateTimeFrom();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				Date blueDate = null;
				try {
					blueDate = sdf.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A theme-blue background with white text marks each day on which a conference
				// starts.
				caldroidFragment.setBackgroundResourceForDate(R.color.theme_blue, blueDate);
				caldroidFragment.setTextColorForDate(R.color.white, blueDate);
			}
		}
	}
}
