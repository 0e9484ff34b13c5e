/*
 * Shows a list of conferences dated from six months before to six months after today, with a
 * rotating banner strip above it. onCreateView inflates the layout, wires the list and flipper,
 * then sends two requests through AquaWebService. The answers come back through
 * didReceiveConferenceDetails and didReceiveBannerDetails. Each one saves the raw JSON in the
 * "loginPrefs" shared preferences and then parses that saved copy into confaranceList or
 * bannerList. The view, editor and list must be set before either request goes out, because both
 * callbacks use them.
 */
package com.renvolor.aatproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.renvolor.aatproject.adapter.AllConferencesAdapter;
import com.renvolor.aatproject.model.Banner;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.service.AquaWebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllConferencesFragment extends BaseFragment {
    /**
     * Root of the inflated layout; intiComponants finds the list and flipper inside it, so it must
     * be assigned first.
     */
    View view;
    ListView list;
    /**
     * The "loginPrefs" file holds the raw JSON of both responses, under "conferenceJsonArray" and
     * "addBanners", plus the "reloadFragment" flag.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private ViewFlipper myViewFlipper;
    /**
     * Backs the list adapter, so index i is row i; the click handler relies on that to pick the
     * tapped conference.
     */
    List<Conference> confaranceList = new ArrayList<Conference>();
    /**
     * Filled from the saved "addBanners" JSON; each entry becomes one ImageView in the flipper.
     */
    List<Banner> bannerList = new ArrayList<Banner>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.all_conferences, container, false);

        // The components are set up before either request is sent, since both callbacks write
        // through loginPrefsEditor and fill list or myViewFlipper.
        intiComponants();
        getConferences();
        getAllAds();
        // Consume touches so they don't reach views underneath
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    private void intiComponants() {
        loginPreferences = getActivity().getSharedPreferences("loginPrefs",
                getActivity().MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        setHasOptionsMenu(true);

        // The leading spaces push the title text away from the icon, which is replaced by a
        // transparent drawable so no icon shows.
        getActivity().getActionBar().setTitle("   All Conferences");
        getActivity().getActionBar().setIcon(
                new ColorDrawable(getResources().getColor(
                        android.R.color.transparent)));
        list = (ListView) view.findViewById(R.id.listView1);
        myViewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // putExtra with an object compiles only if Conference is Serializable or
                // Parcelable.
                Intent i = new Intent(getActivity(),ConferenceDetailsActivity.class);
                i.putExtra("selectedConference", confaranceList.get(position));
                i.putExtra("public", "public");
                startActivity(i);
            }
        });

    }

    /**
     * Builds a window of six months back to six months ahead; Calendar.add clamps the day, so a
     * 31st moved into a 30-day month lands on the 30th.
     */
    private void getConferences() {
        Calendar fromDate = Calendar.getInstance();
        fromDate.add(Calendar.MONTH, -6);
        Date dateFrom = fromDate.getTime();
        // Both ends use dd-MM-yyyy, with day and month always two digits.
        String requiredPastDate = new SimpleDateFormat("dd-MM-yyyy")
                .format(dateFrom);

        Calendar toDate = Calendar.getInstance();
        toDate.add(Calendar.MONTH, 6);
        Date dateTo = toDate.getTime();
        String requiredFutureDate = new SimpleDateFormat("dd-MM-yyyy")
                .format(dateTo);

        if (checkInternet(getActivity())) {
            // The dialog is opened only when a request is sent; didReceiveConferenceDetails closes
            // it on both the null and the success path.
            showProgressDialog(getActivity(), "Please Wait...");
            AquaWebService.getConferences(this, requiredPastDate,
                    requiredFutureDate);
        } else {
            showHintDialog(getActivity(),
                    "Internet not available. Please enable internet and try again...",
                    "Alert!");
        }
    }

    /**
     * Callback for AquaWebService.getConferences; a null argument means no response came back.
     */
    public void didReceiveConferenceDetails(JSONObject jsonObject) {
        if (jsonObject == null) {
            showHintDialog(getActivity(), "Server failed to respond", "Alert!");
            hideProgressDialog();
            return;
        }
        // The response is saved before parsing, and commit writes synchronously, so getJsonFromSP
        // reads this exact copy.
        loginPrefsEditor.putString("conferenceJsonArray",
                jsonObject.toString());
        loginPrefsEditor.commit();
        getJsonFromSP();
        // Set to false only after a response has been parsed.
        loginPrefsEditor.putBoolean("reloadFragment", false);
        loginPrefsEditor.commit();
        hideProgressDialog();

    }

    /**
     * Rebuilds confaranceList and a new adapter from the saved JSON, which is expected to hold
     * "result", "conference_image_path" and a "conferences" array. A missing key throws
     * JSONException, which is only logged. The adapter is then not replaced.
     */
    private void getJsonFromSP() {
        if (confaranceList.size() != 0) {
            confaranceList.clear();
        }
        String jsonData = loginPreferences.getString("conferenceJsonArray",
                null);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject != null) {
                // This is a substring test, so any "result" text that contains "true" counts as
                // success.
                if (jsonObject.getString("result").contains("true")) {

                    String path = jsonObject.getString("conference_image_path");
                    JSONArray jsonArray = jsonObject.getJSONArray("conferences");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject conferenceObject = jsonArray.getJSONObject(i);
                        Conference conference = new Conference();
                        conference.setUid(conferenceObject.getString("uid"));
                        conference.setLat(conferenceObject.getString("location_lat"));
                        conference.setLon(conferenceObject.getString("location_lon"));
                        conference.setLocatioName(conferenceObject
                                .getString("location_name"));
                        // Image URLs are the base path plus "/" plus the file name: path "p" and
                        // banner_image "b.png" give "p/b.png".
                        conference.setBannerImage(path
                                + "/"
                                + conferenceObject.getString("banner_image"));
                        conference.setHallImage(path + "/"
                                + conferenceObject.getString("hall_map"));
                        conference.setLocationId(conferenceObject
                                .getInt("location_id"));
                        conference.setId(conferenceObject.getInt("id"));
                        conference.setInactive(conferenceObject.getInt("inactive"));
                        conference.setDateTimeFrom(conferenceObject
                                .getString("date_time_from"));
                        conference.setTitle(conferenceObject.getString("title"));
                        conference.setDescription(conferenceObject
                                .getString("description"));
                        conference.setTimeStamp(conferenceObject
                                .getString("time_stamp"));
                        conference.setDateTimeTo(conferenceObject
                                .getString("date_time_to"));
                        confaranceList.add(conference);

                    }
                    AllConferencesAdapter adapter = new AllConferencesAdapter(
                            confaranceList, getActivity());
                    list.setAdapter(adapter);
                } else {
                    showHintDialog(getActivity(),
                            jsonObject.getString("error"), "Alert!");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * When offline, the banners are skipped silently, with no alert.
     */
    private void getAllAds() {
        if (checkInternet(getActivity())) {
            AquaWebService.getAds(this);
        }
    }

    /**
     * A null argument means the request got no response. Banners are optional, so it is ignored
     * without an alert.
     */
    public void didReceiveBannerDetails(JSONObject object) {
        if (object == null) {
            return;
        }
        loginPrefsEditor.putString("addBanners", object.toString());
        loginPrefsEditor.commit();
        // Once the user has left, the fragment has no activity to build the banners with.
        if (getActivity() != null) {
            getJsonAdsFromSP();
        }
    }

    /**
     * Expects {"data": {"status", "banner_image_path", "banners": [...]}}; the image URLs are
     * joined the same way as the conference images.
     */
    private void getJsonAdsFromSP() {
        // The list is cleared before parsing, so a view made again shows each banner once.
        bannerList.clear();
        String data = loginPreferences.getString("addBanners", null);
        try {
            JSONObject dataObject = new JSONObject(data);
            dataObject = dataObject.getJSONObject("data");
            if (dataObject != null) {
                // Success is again a substring test on "status".
                if (dataObject.getString("status").contains("success")) {
                    String path = dataObject.getString("banner_image_path");
                    JSONArray bannersArray = dataObject.getJSONArray("banners");
                    for (int i = 0; i < bannersArray.length(); i++) {
                        JSONObject bannerObject = bannersArray.getJSONObject(i);
                        Banner banner = new Banner();
                        banner.setBannerId(bannerObject.getInt("id"));
                        banner.setuId(bannerObject.getString("uid"));
                        banner.setInactive(bannerObject.getInt("inactive"));
                        banner.setImagePath(path + "/" + bannerObject.getString("image_path"));
                        bannerList.add(banner);
                    }
                } else {
                    showHintDialog(getActivity(),
                            dataObject.getString("error"), "Alert!");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a parse error, so any banners parsed before the failure are still shown.
        AQuery aq = new AQuery(getActivity());
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(null);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setPadding(3, 3, 3, 3);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // AQuery loads the URL into the view in the background; the view stays blank with a
            // black background until then.
            aq.id(imageView).image(bannerList.get(i).getImagePath());
            myViewFlipper.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
        // Flips every 5000 ms; the incoming image uses in_from_left and the outgoing one
        // out_to_right.
        myViewFlipper.setAutoStart(true);
        myViewFlipper.setInAnimation(getActivity(), R.anim.in_from_left);
        myViewFlipper.setOutAnimation(getActivity(), R.anim.out_to_right);
        myViewFlipper.setFlipInterval(5000);
        myViewFlipper.startFlipping();
    }

}
