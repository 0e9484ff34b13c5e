/*
 * Map screen that puts a green marker at each conference in the same six-months-back to
 * six-months-ahead window and centres the camera on the first one. onCreate calls initComponants,
 * which starts location updates through getLocation and sets context, and then getAllConferences,
 * which relies on context being set. didReceiveConferenceDetails parses the response straight into
 * confaranceList and then calls setUpMap. setUpMap waits for the map asynchronously before adding
 * the markers. The location updates use this activity as listener and are removed in onDestroy.
 */
package com.renvolor.aatproject;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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

public class AllLocationsActivity extends BaseActivity implements
        LocationListener {
    /**
     * Refers to this activity; it is set at the end of initComponants, so getAllConferences must
     * run after that.
     */
    AllLocationsActivity context;
    private GoogleMap mGoogleMap;
    /**
     * Last known coordinates from getLocation; they stay 0 when no provider has a cached fix.
     */
    double latitude = 0;
    double longitude = 0;
    ImageButton filter, home;
    List<Conference> confaranceList = new ArrayList<Conference>();
    Conference conference;
    TextView name, desc, address;
    ImageView photo;
    LinearLayout infoWindow;
    Location location, locationObj;
    LocationManager mLocationManager;

    /**
     * With zero time and zero distance, the provider reports as often as it can.
     */
    private static final long MIN_TIME_BW_UPDATES = 0; // in Milliseconds
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0; // in
    // Meters

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_screen);

        initComponants();
        getAllConferences();
    }

    /**
     * Same date window and dd-MM-yyyy format as the conference list.
     */
    private void getAllConferences() {
        Calendar fromDate = Calendar.getInstance();
        fromDate.add(Calendar.MONTH, -6);
        Date dateFrom = fromDate.getTime();
        String requiredPastDate = new SimpleDateFormat("dd-MM-yyyy")
                .format(dateFrom);

        Calendar toDate = Calendar.getInstance();
        toDate.add(Calendar.MONTH, 6);
        Date dateTo = toDate.getTime();
        String requiredFutureDate = new SimpleDateFormat("dd-MM-yyyy")
                .format(dateTo);

        if (checkInternet(context)) {
            // The dialog is closed in didReceiveConferenceDetails on both the null and the normal
            // path.
            showProgressDialog(context, "Please Wait...");
            AquaWebService.getConferences(context, requiredPastDate,
                    requiredFutureDate);
        } else {
            showHintDialog(
                    context,
                    "Internet not available. Please enable internet and try again...",
                    "Alert!");
        }
    }

    /**
     * Parses the response directly, without saving it to preferences. After a non-success result
     * or a JSONException, setUpMap still runs with whatever the list holds.
     */
    public void didReceiveConferenceDetails(JSONObject jsonObject) {
        if (jsonObject == null) {
            showHintDialog(context, "Server failed to respond", "Alert!");
            hideProgressDialog();
            return;
        }
        try {
            if (jsonObject != null) {
                // Substring test: any "result" containing "true" is taken as success.
                if (jsonObject.getString("result").contains("true")) {

                    String path = jsonObject
                            .getString("conference_image_path");
                    JSONArray jsonArray = jsonObject
                            .getJSONArray("conferences");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject conferenceObject = jsonArray
                                .getJSONObject(i);
                        Conference conference = new Conference();
                        conference.setUid(conferenceObject.getString("uid"));
                        conference.setLat(conferenceObject
                                .getString("location_lat"));
                        conference.setLon(conferenceObject
                                .getString("location_lon"));
                        conference.setLocatioName(conferenceObject
                                .getString("location_name"));
                        conference.setBannerImage(path
                                + "/"
                                + conferenceObject.getString("banner_image"));
                        conference.setHallImage(path + "/"
                                + conferenceObject.getString("hall_map"));
                        conference.setLocationId(conferenceObject
                                .getInt("location_id"));
                        conference.setId(conferenceObject.getInt("id"));
                        conference.setInactive(conferenceObject
                                .getInt("inactive"));
                        conference.setDateTimeFrom(conferenceObject
                                .getString("date_time_from"));
                        conference.setTitle(conferenceObject
                                .getString("title"));
                        conference.setDescription(conferenceObject
                                .getString("description"));
                        conference.setTimeStamp(conferenceObject
                                .getString("time_stamp"));
                        conference.setDateTimeTo(conferenceObject
                                .getString("date_time_to"));
                        confaranceList.add(conference);

                    }

                } else {
                    showHintDialog(context, jsonObject.getString("error"),
                            "Alert!");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whatever the outcome above, so the map is always prepared once a response object
        // arrives.
        setUpMap();
        hideProgressDialog();
    }

    /**
     * getMapAsync returns at once; markers and camera are set only in onMapReady, which gets the
     * map held by the R.id.map fragment.
     */
    private void setUpMap() {
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                // Shows the device's own position on the map; this needs location permission to
                // have been granted.
                mGoogleMap.setMyLocationEnabled(true);
                mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);

                addLocationsToMap();
                // get(0) would throw on an empty list. Lat and lon are strings passed to
                // parseDouble, so a non-numeric value throws NumberFormatException.
                if (!confaranceList.isEmpty()) {
                    // Center the camera on the first conference
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(Double
                                    .parseDouble(confaranceList.get(0).getLat()),
                                    Double.parseDouble(confaranceList.get(0)
                                            .getLon()))).zoom(12).build();

                    mGoogleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                }
            }
        });
    }

    /**
     * Adds one green marker per conference, with the title as the marker title and the description
     * as the snippet. It needs mGoogleMap, so it is only called from onMapReady.
     */
    private final void addLocationsToMap() {

        if (confaranceList != null) {
            for (Conference confarance : confaranceList) {
                LatLng ll = new LatLng(Double.parseDouble(confarance.getLat()),
                        Double.parseDouble(confarance.getLon()));
                MarkerOptions options = new MarkerOptions().position(ll)
                        .title(confarance.getTitle())
                        .snippet(confarance.getDescription())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                mGoogleMap.addMarker(options);
            }
        } else {
            Toast.makeText(getApplicationContext(), "No stores available", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    private void initComponants() {
        location = getLocation();
        name = (TextView) findViewById(R.id.name);
        desc = (TextView) findViewById(R.id.desc);
        address = (TextView) findViewById(R.id.address);
        photo = (ImageView) findViewById(R.id.photo);
        infoWindow = (LinearLayout) findViewById(R.id.info_window);
        context = AllLocationsActivity.this;
    }

    /**
     * Tries the network provider first and asks GPS only if that gave no cached fix. Every
     * provider it tries is registered for updates with this activity. It returns the last known
     * Location or null. Any exception, such as a missing permission, is logged, and whatever
     * location already holds is returned.
     */
    public Location getLocation() {
        try {
            mLocationManager = (LocationManager) getApplicationContext()
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            boolean isGPSEnabled = mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = mLocationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is registered and location is returned unchanged,
            // which is null on the first call.
            if (!isGPSEnabled && !isNetworkEnabled) {

            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    mLocationManager
                            .requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (mLocationManager != null) {
                        location = mLocationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // For example, an enabled network provider with a cached fix leaves location
                    // non-null, so GPS is neither registered nor read.
                    if (location == null) {
                        mLocationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (mLocationManager != null) {
                            location = mLocationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    /** The updates that getLocation asked for end when the screen goes. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeUpdates drops this listener from every provider that getLocation registered.
        mLocationManager.removeUpdates(this);
    }

    /**
     * The listener methods are empty, so updates never change location, latitude or the map.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
