/*
 * Fragment that lists the signed-in user's conferences. When the view is created, it reads userId
 * from the "loginPrefs" preferences and asks the web service for that user's conferences.
 * didReceiveMyConference stores the raw reply in the same preferences, then getJsonFromSP parses
 * it back into Conference objects with their presenters and fills the list. Tapping a row opens
 * ConferenceDetailsActivity with that conference and a "remove" extra.
 */
package com.renvolor.aatproject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvolor.aatproject.adapter.AllConferencesAdapter;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Presenter;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConferencesFragment extends BaseFragment {
	
	ListView list;
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	/**
	 * Rebuilt on every parse; its positions match the adapter rows, so the click listener can
	 * index it by position.
	 */
	List<Conference> confaranceList = new ArrayList<Conference>();
	/**
	 * Root view, assigned in onCreateView before intiComponants looks up the list inside it.
	 */
	View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view =  inflater.inflate(R.layout.my_conferences, container, false);
		intiComponants();
		setHasOptionsMenu(true);
		getActivity().getActionBar().setTitle("   My Conferences");
		getActivity().getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
	
		
		 // Returning true consumes every touch that reaches the fragment's root, so those touches
		 // do not pass to views beneath it.
		 view.setOnTouchListener(new View.OnTouchListener() {
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	              return true;
	         }
	    });
		
		return view;
	}
		  
	  private void intiComponants() {
		list=(ListView)view.findViewById(R.id.listView1);
		loginPreferences = getActivity().getSharedPreferences("loginPrefs",
				Context.MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		
		
		getMyConferences();
		 setHasOptionsMenu(true);
		getActivity().getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int pos, long id) {
				
				Intent intent1 = new Intent(getActivity(), ConferenceDetailsActivity.class);
				// The Conference goes in as a Serializable extra, read back under the same key by
				// the details screen.
				intent1.putExtra("selectedConference", confaranceList.get(pos));
				intent1.putExtra("remove", "remove");
				startActivity(intent1);
				
			}
		});

	}
	  
	  private void getMyConferences() {
			// userId is null when no user is stored, and it is passed on to the request unchanged.
			String str=loginPreferences.getString("userId",null);
			
			if (checkInternet(getActivity())) {
				showProgressDialog(getActivity(), "Please Wait...");
				AquaWebService.getConferences(this,str);
			} else {
				showHintDialog(
						getActivity(),
						"Internet not available. Please enable internet and try again...",
						"Alert!");
			}
		}

		/**
		 * A null reply shows an alert, hides the dialog and leaves the stored JSON unchanged.
		 * Otherwise the whole reply is saved under "myConferenceJsonArray", and the list is then
		 * built from that stored copy. Afterwards "reloadMyConfFragment" is cleared and the dialog
		 * hidden.
		 */
		public void didReceiveMyConference(JSONObject jsonObject2) {
			
			if (jsonObject2 == null) {
				showHintDialog(getActivity(),
						"Server failed to respond", "Alert!");
				
				hideProgressDialog();
				return;
			}
				loginPrefsEditor.putString("myConferenceJsonArray", jsonObject2.toString());
				loginPrefsEditor.commit();
			
				getJsonFromSP();
				
				loginPrefsEditor.putBoolean("reloadMyConfFragment", false);
				loginPrefsEditor.commit();
				hideProgressDialog();
		}

		
		private void getJsonFromSP() {
			// Clearing first makes a second reply replace the rows instead of appending to them.
			if (confaranceList.size() != 0) {
				confaranceList.clear();
			}
			String str = loginPreferences.getString("myConferenceJsonArray",
					null);
			// Null only when no reply has ever been stored.
			if (str == null) {
				showHintDialog(getActivity(),
						"You have not added conferences to your conference list", "Alert!");
				return;
			}
			try {
				JSONObject jsonObject1 = new JSONObject(str);
				if (jsonObject1 != null) {
					String status = jsonObject1.getString("result");

					// A substring test on "result", so any text containing "true" counts as
					// success.
					if (status.contains("true")) {
						String conferenceImgPath = jsonObject1
								.getString("conference_image_path");

						JSONArray jsonArray = jsonObject1
								.getJSONArray("conferences");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObjectConf = jsonArray
									.getJSONObject(i);
							Conference conference = new Conference();

							conference.setUid(jsonObjectConf.getString("uid"));
							conference.setLat(jsonObjectConf
									.getString("location_lat"));
							conference.setLon(jsonObjectConf
									.getString("location_lon"));
							conference.setLocatioName(jsonObjectConf
									.getString("location_name"));
							// Banner and hall map paths join the shared conference_image_path and
							// the file name with "/", so path "p" and file "b.png" give "p/b.png".
							conference.setBannerImage(conferenceImgPath + "/"
									+ jsonObjectConf.getString("banner_image"));
							conference.setHallImage(conferenceImgPath + "/"
									+ jsonObjectConf.getString("hall_map"));

							conference.setLocationId(jsonObjectConf
									.getInt("location_id"));
							conference.setId(jsonObjectConf.getInt("id"));
							conference.setInactive(jsonObjectConf
									.getInt("inactive"));
							conference.setDateTimeFrom(jsonObjectConf
									.getString("date_time_from"));
							conference.setTitle(jsonObjectConf
									.getString("title"));
							conference.setDescription(jsonObjectConf
									.getString("description"));

							conference.setTimeStamp(jsonObjectConf
									.getString("time_stamp"));
							conference.setDateTimeTo(jsonObjectConf
									.getString("date_time_to"));

							// The field is read as text and parsed again as an array, so it works
							// whether the server sends an array or the array's JSON as a string.
							JSONArray presenterDetails = new JSONArray(
									jsonObjectConf.getString("presenters"));

							for (int j = 0; j < presenterDetails.length(); j++) {
								JSONObject presenterObj = presenterDetails
										.getJSONObject(j);
								Presenter presenter = new Presenter();
								presenter.setPresenterId(presenterObj
										.getInt("presenter_id"));
								presenter.setPresenterName(presenterObj
										.getString("presenter_name"));
								presenter
										.setPresenterQualifications(presenterObj
												.getString("presenter_qualifications"));
								presenter.setPresenterTitle(presenterObj
										.getString("presenter_title"));
								
								conference.getPresenterList().add(presenter);
							}
							confaranceList.add(conference);
						}
						AllConferencesAdapter adapter = new AllConferencesAdapter(
								confaranceList, getActivity());
						list.setAdapter(adapter);
					} else {
						// A missing "error" key throws JSONException, so no dialog is shown in
						// that case.
						String error = jsonObject1.getString("error");
						showHintDialog(getActivity(), error, "Alert!");

					}

				}

			} catch (JSONException e) {
				// A missing key or wrong type stops the parse. Conferences added before that stay
				// in confaranceList, but no adapter is set because setAdapter comes after the
				// loop.
				e.printStackTrace();
			}

		}
}
