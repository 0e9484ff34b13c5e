/*
 * Shows the conference passed in the "selectedConference" extra on a map and registers the screen
 * for location updates. The map loads asynchronously. When it is ready, the camera moves to the
 * conference's coordinates and a marker is added whose info window holds the title, description,
 * time, location name and banner image. The banner bitmap is cached in a field, so the window can
 * be redrawn from it once the image load completes. Location updates requested in getLocation are
 * removed in onDestroy, and the update callbacks themselves do nothing.
 */
package com.renvolor.aatproject;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renvolor.aatproject.model.Conference;

import static com.renvolor.aatproject.adapter.AllConferencesAdapter.theMonth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LocationActivity extends BaseActivity implements LocationListener {

	/**
	 * Assigned only in onMapReady, so it is null until the map has loaded.
	 */
	private GoogleMap mGoogleMap;
	ImageButton home;
	LocationActivity context;
	/**
	 * A zero time and a zero distance ask the providers for updates as often as they produce them.
	 */
	private static final long MIN_TIME_BW_UPDATES = 0;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
	LocationManager mLocationManager;
	Conference conference;
	/**
	 * Filled from the last known fix in getLocation; they stay 0.0 when no fix is available.
	 */
	double latitude = 0.0, longitude = 0.0;
	Location location,locationObj;
	ImageButton filter;
	TextView name;
	TextView desc;
	TextView address;
	ImageView photo;
	LinearLayout infoWindow;
	/**
	 * Null until the first banner load delivers a bitmap; after that getInfoWindow uses it without
	 * loading again.
	 */
	Bitmap bannerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_screen);
		// conference must be read before the map callback parses its coordinates.
		initComponants();
		setUpMap();

	}

	private void setUpMap() {
		
		MapFragment manager = ((MapFragment) getFragmentManager()
				.findFragmentById(R.id.map));
		// The map is delivered later on the UI thread; every map setup happens inside this
		// callback.
		manager.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap map) {
				mGoogleMap = map;
				mGoogleMap.setMyLocationEnabled(true);
				mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);

				// The latitude and longitude strings are parsed with Double.parseDouble, which
				// throws NumberFormatException on text that is not a number. Zoom 12 is passed as
				// a number to the camera builder.
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(Double.parseDouble(conference.getLat()), Double.parseDouble(conference.getLon())))
						.zoom(12) // Sets the zoom
						.build(); // Creates a CameraPosition from the builder

				LatLng latLng = new LatLng(Double.parseDouble(conference.getLat()), Double.parseDouble(conference.getLon()));

				// The marker uses dot_icon, and its info window is opened as soon as it is added.
				mGoogleMap
						.addMarker(
								new MarkerOptions()
										.position(latLng)
										.icon(BitmapDescriptorFactory
												.fromResource(R.drawable.dot_icon)))
						.showInfoWindow();
				mGoogleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));

		

				// Because getInfoWindow returns a complete view, the map uses it as the whole
				// window and does not ask getInfoContents.
				mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
					@Override
					public View getInfoWindow(final Marker marker) {
						View view = getLayoutInflater().inflate(R.layout.customized_info_window, null);
						TextView heading=(TextView) view.findViewById(R.id.heading);
						TextView body=(TextView) view.findViewById(R.id.body);
						TextView venue=(TextView) view.findViewById(R.id.venue);
						ImageView locaImage= (ImageView) view.findViewById(R.id.loca_image);
						// The banner image is fetched off the UI thread. The map draws an info
						// window once, so the window is shown again when the image has come, and
						// then takes it at once.
						if (bannerImage != null) {
							locaImage.setImageBitmap(bannerImage);
						} else {
							// AQuery arguments: no memory cache, file cache on, target width 0 and
							// fallback resource 0, with the callback below receiving the result.
							new AQuery(context).id(locaImage).image(conference.getBannerImage(), false, true, 0, 0,
									new BitmapAjaxCallback() {
								@Override
								protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
									bannerImage = bm;
									// The window is shown again only when a bitmap arrived. A
									// failed load leaves bannerImage null, so it does not start a
									// loop of refetches.
									if (bm != null) {
										marker.showInfoWindow();
									}
								}
							});
						}
						Date date=null;
						String dateString=conference.getDateTimeFrom();
						// Parses date_time_from as year-month-day and 24-hour time; a parse
						// failure is only printed.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
						try {
							date = sdf.parse(dateString);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Uses the default locale, so the AM/PM marker follows the device
						// language; 14:30:00 becomes "02:30 PM".
						SimpleDateFormat simpl = new SimpleDateFormat("hh:mm a");
						String s = simpl.format(date);
						System.out.println("Hour: " + s);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						// Calendar.MONTH counts from 0, as theMonth does.
						int month=calendar.get(Calendar.MONTH);
						int day=calendar.get(Calendar.DAY_OF_MONTH);
						
						// Builds text such as "<month text> 5 | 02:30 PM @<location name>", where
						// the month text is whatever theMonth returns for the month index.
						venue.setText(theMonth(month)+" "+day+ " | "+s +" @"+conference.getLocatioName());
						heading.setText(conference.getTitle());
						body.setText(conference.getDescription());
						return view;
					}

					@Override
					@SuppressLint("ResourceAsColor")
					public View getInfoContents(Marker marker) {
						return address;
					}
				});

			}
		});

	}

	private void initComponants() {
		
		// getExtras must be non-null and hold a Serializable Conference; MyConferencesFragment
		// passes one under this key.
		conference=(Conference) getIntent().getExtras().getSerializable("selectedConference");
		
		location = getLocation();
		
		name = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		address = (TextView) findViewById(R.id.address);
		photo = (ImageView) findViewById(R.id.photo);
		infoWindow = (LinearLayout) findViewById(R.id.info_window);
		context = this;
	}

	/**
	 * Returns the last known fix, or the current field value when neither provider is enabled. The
	 * network provider is tried first: the activity registers for its updates, then reads its last
	 * fix. GPS is asked only if that left location null. Any exception, including a missing
	 * permission, is printed, and whatever location holds at that point is returned.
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
			if (!isGPSEnabled && !isNetworkEnabled) {
				// no network provider is enabled
			} else {
			
				// First get location from Network Provider
				if (isNetworkEnabled) {
					mLocationManager.requestLocationUpdates(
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
					// GPS is used only when the network provider gave no last known fix.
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
		mLocationManager.removeUpdates(this);
	}

	/**
	 * Updates arrive here and are ignored; the position comes only from getLastKnownLocation.
	 */
	@Override
	public void onLocationChanged(Location newLocation) {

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
