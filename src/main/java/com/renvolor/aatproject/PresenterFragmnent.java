/*
 * Lists presenters and opens PresenterDetails for the tapped one. onCreateView inflates the
 * layout, sets up the list and reads the "loginPrefs" preferences, then requests presenters for
 * the stored userId. didReceivePresenters parses the reply into presenterArrayList and binds it
 * with a PresenterAdapter. Item clicks index that same list, so its order must match what the
 * adapter shows.
 */
package com.renvolor.aatproject;

import android.annotation.SuppressLint;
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

import com.renvolor.aatproject.adapter.PresenterAdapter;
import com.renvolor.aatproject.model.Presenter;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresenterFragmnent extends BaseFragment {

	ListView presenterList;

	View rootView;

	/**
	 * This is the same "loginPrefs" file that SignInActivity writes on login.
	 */
	private SharedPreferences loginPreferences;

	List<Presenter> presenterArrayList = new ArrayList<Presenter>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.prsenter_screen, container, false);
		getActivity().getActionBar().setTitle("   Presenters");
		getActivity()
		.getActionBar()
		.setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		// This must run before getPresenters, which reads the loginPreferences set here.
		intiComponants();
		getPresenters();
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		
		return rootView;
	}

	private void intiComponants() {
		presenterList = (ListView) rootView.findViewById(R.id.listView1);
		presenterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent presenterIntent = new Intent(getActivity(), PresenterDetails.class);
				// The position indexes presenterArrayList directly. The Presenter goes into the
				// extra "presenter", which PresenterDetails reads.
				presenterIntent.putExtra("presenter",presenterArrayList.get(position));
				startActivity(presenterIntent);
			}
		});
		loginPreferences = getActivity().getSharedPreferences("loginPrefs",
				getActivity().MODE_PRIVATE);
	}

	private void getPresenters() {
		// This is null when no user id has been stored, and that null is passed on to the request
		// as it is.
		String userId = loginPreferences.getString("userId", null);
		if (checkInternet(getActivity())) {
			showProgressDialog(getActivity(), "Please Wait...");
			AquaWebService.getPresenters(this, userId);
		} else {
			showHintDialog(getActivity(),
					"Internet not available. Please enable internet and try again...",
					"Alert!");
		}

	}

	public void didReceivePresenters(JSONObject response) {
		if (response == null) {
			showHintDialog(getActivity(), "Server failed to respond",
					"Alert!");
			hideProgressDialog();
			return;
		}
		try {
			if (response.getString("result").contains("true")) {
				JSONArray presenters = response.getJSONArray("presenters");
				for (int index = 0; index < presenters.length(); index++) {
					JSONObject presenter = presenters.getJSONObject(index);
					Presenter p = new Presenter();
					p.setPresenterId(presenter.getInt("id"));
					p.setPresenterName(presenter.getString("name"));
					p.setPresenterQualifications(presenter.getString("qualifications"));
					p.setPresenterTitle(presenter.getString("title"));
					// isNull is true for a missing key as well as for a JSON null, so the photo is
					// left unset in both cases.
					if (presenter.isNull("photo") == false)
						p.setPresenterPhoto(presenter.getString("photo"));
					presenterArrayList.add(p);
				}
			}
		} catch (JSONException e) {
			// A malformed entry stops parsing here, but presenters added before it are still
			// shown.
			e.printStackTrace();
		}
		// The adapter is set even when result is not true or parsing failed, so it shows whatever
		// the list holds.
		PresenterAdapter adapter = new PresenterAdapter(presenterArrayList,getActivity());
		presenterList.setAdapter(adapter);
		hideProgressDialog();

	}

}
