/*
 * Tests the two map screens: LocationActivity for one conference handed over in the intent, and
 * AllLocationsActivity for the conferences held by the backend replacement. Markers are found as
 * the map view's children tagged with a Marker, and the info window as its last child. Other tests
 * check that the info window does not wait for a slow banner image, and that each screen stops its
 * location updates once destroyed.
 */
package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.renvolor.aatproject.model.Conference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MapsTest extends Harness {

	/** The markers that the screen's map shows. */
	static List<Marker> markers(Activity screen) {
		// R.id.map is the MapFragment's view; only children whose tag is a Marker are kept.
		ViewGroup map = (ViewGroup) screen.findViewById(R.id.map);
		List<Marker> markers = new ArrayList<>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).getTag() instanceof Marker) {
				markers.add((Marker) map.getChildAt(i).getTag());
			}
		}
		return markers;
	}

	static GoogleMap map(Activity screen) {
		// A one-element array lets the callback store the map; await idles the main looper, so the
		// callback can run while it waits, and returns once the slot is non-null.
		GoogleMap[] map = new GoogleMap[1];
		((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
		return await(() -> map[0]);
	}

	/** A conference's location, with its banner at the address. */
	static Intent location(String banner) {
		// Fixed values let the tests check the info window's text exactly; the start time and
		// location name set here produce the venue line asserted below.
		Conference conference = new Conference();
		conference.setTitle("Winter Audit Day");
		conference.setDescription("Audit practice updates.");
		conference.setLat("6.9271");
		conference.setLon("79.8612");
		conference.setLocatioName("Town Hall");
		conference.setDateTimeFrom("2026-12-05 14:30:00");
		// The banner URL comes from the caller, so a test can point the image at the backend's
		// files or at a server that never answers.
		conference.setBannerImage(banner);
		return new Intent(app(), LocationActivity.class).putExtra("selectedConference", conference);
	}

	@Test
	public void locationShowsTheConferenceWithItsInfoWindow() {
		// Replacing the "/api/" part of the base URL with "/files/conf1.png" turns it into the
		// address of an image that the backend replacement serves.
		Activity screen = open(LocationActivity.class, location(backend.baseUrl().replace("/api/", "/files/conf1.png")));

		// await treats null as not yet, so this waits until at least one marker exists and returns
		// the first.
		Marker marker = await(() -> markers(screen).isEmpty() ? null : markers(screen).get(0));
		assertEquals(6.9271, marker.getPosition().latitude, 1e-9);
		assertEquals(79.8612, marker.getPosition().longitude, 1e-9);
		assertEquals(6.9271, map(screen).getCameraPosition().target.latitude, 1e-9);
		ViewGroup mapView = (ViewGroup) screen.findViewById(R.id.map);
		// The info window is taken as the map view's last child, after the markers.
		View infoWindow = mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("Winter Audit Day", ((TextView) infoWindow.findViewById(R.id.heading)).getText().toString());
		assertEquals("Audit practice updates.", ((TextView) infoWindow.findViewById(R.id.body)).getText().toString());
		// The venue line is the short month and day, a pipe, the 12-hour time with AM/PM, then "@"
		// and the location name: 14:30 becomes "02:30 PM".
		assertEquals("Dec 5 | 02:30 PM @Town Hall", ((TextView) infoWindow.findViewById(R.id.venue)).getText().toString());
	}

	@Test
	public void theInfoWindowShowsWhileItsImageIsOnItsWay() throws Exception {
		// Port 0 takes any free port; leaving the try closes the socket, which makes accept throw
		// and ends the loop below.
		try (ServerSocket slow = new ServerSocket(0)) {
			// Takes each request for the image and answers nothing for three seconds.
			new Thread(() -> {
				// Each connection is held open for three seconds with nothing written, so an image
				// request here stays unanswered that long.
				while (!slow.isClosed()) {
					try (Socket held = slow.accept()) {
						Thread.sleep(3000);
					} catch (Exception closed) {
						// The test is over.
					}
				}
			}).start();
			long start = System.currentTimeMillis();
			Activity screen = open(LocationActivity.class, location("http://127.0.0.1:" + slow.getLocalPort() + "/conf1.png"));
			ViewGroup mapView = (ViewGroup) screen.findViewById(R.id.map);
			await(() -> mapView.getChildAt(mapView.getChildCount() - 1).findViewById(R.id.heading));
			// The heading must appear within the three seconds that an image request is held, so
			// the info window is shown without waiting for its image.
			assertTrue(System.currentTimeMillis() - start < 3000);
		}
	}

	/** Opens the screen, which asks for location updates, and leaves it, which ends them. */
	private static <T extends Activity> void listensUntilLeft(Class<T> screen, Intent intent) {
		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The permission is granted and the network provider enabled so the screen can ask for
		// updates at all.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
		// Exactly one network request must be registered while the screen runs, and none once it
		// has been paused, stopped and destroyed.
		assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		opened.pause().stop().destroy();
		assertEquals(0, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}

	@Test
	public void leftLocationScreensStopListening() {
		listensUntilLeft(LocationActivity.class, location(backend.baseUrl().replace("/api/", "/files/conf1.png")));
		listensUntilLeft(AllLocationsActivity.class, new Intent());
	}

	@Test
	public void allLocationsMarksEachConferenceOfTheWindow() throws Exception {
		Activity screen = open(AllLocationsActivity.class, new Intent());
		awaitReply();
		// Waits until exactly three markers are on the map; their titles must follow conferences 1
		// to 3 in the stored order.
		List<Marker> markers = await(() -> markers(screen).size() == 3 ? markers(screen) : null);
		assertEquals(List.of(conference(1).getString("title"), conference(2).getString("title"),
				conference(3).getString("title")), markers.stream().map(Marker::getTitle).collect(Collectors.toList()));
		assertEquals(conference(2).getString("description"), markers.get(1).getSnippet());
		CameraPosition camera = map(screen).getCameraPosition();
		// The camera is centered on the first conference's stored coordinates, parsed from their
		// strings, at zoom 12.
		assertEquals(Double.parseDouble(conference(1).getString("location_lat")), camera.target.latitude, 1e-9);
		assertEquals(Double.parseDouble(conference(1).getString("location_lon")), camera.target.longitude, 1e-9);
		assertEquals(12, camera.zoom, 0);
	}
}
