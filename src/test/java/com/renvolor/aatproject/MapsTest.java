package com.renvolor.aatproject;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MapsTest extends Harness {

	/** The markers that the screen's map shows. */
	static List<Marker> markers(Activity screen) {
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
		GoogleMap[] map = new GoogleMap[1];
		((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
		return await(() -> map[0]);
	}

	@Test
	public void locationShowsTheConferenceWithItsInfoWindow() {
		Conference conference = new Conference();
		conference.setTitle("Winter Audit Day");
		conference.setDescription("Audit practice updates.");
		conference.setLat("6.9271");
		conference.setLon("79.8612");
		conference.setLocatioName("Town Hall");
		conference.setDateTimeFrom("2026-12-05 14:30:00");
		conference.setBannerImage(backend.baseUrl().replace("/api/", "/files/conf1.png"));
		Activity screen = open(LocationActivity.class, new Intent().putExtra("selectedConference", conference));

		Marker marker = await(() -> markers(screen).isEmpty() ? null : markers(screen).get(0));
		assertEquals(6.9271, marker.getPosition().latitude, 1e-9);
		assertEquals(79.8612, marker.getPosition().longitude, 1e-9);
		assertEquals(6.9271, map(screen).getCameraPosition().target.latitude, 1e-9);
		ViewGroup mapView = (ViewGroup) screen.findViewById(R.id.map);
		View infoWindow = mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("Winter Audit Day", ((TextView) infoWindow.findViewById(R.id.heading)).getText().toString());
		assertEquals("Audit practice updates.", ((TextView) infoWindow.findViewById(R.id.body)).getText().toString());
		assertEquals("Dec 5 | 02:30 PM @Town Hall", ((TextView) infoWindow.findViewById(R.id.venue)).getText().toString());
	}

	@Test
	public void allLocationsMarksEachConferenceOfTheWindow() throws Exception {
		Activity screen = open(AllLocationsActivity.class, new Intent());
		awaitReply();
		List<Marker> markers = await(() -> markers(screen).size() == 3 ? markers(screen) : null);
		assertEquals(List.of(conference(1).getString("title"), conference(2).getString("title"),
				conference(3).getString("title")), markers.stream().map(Marker::getTitle).collect(Collectors.toList()));
		assertEquals(conference(2).getString("description"), markers.get(1).getSnippet());
		CameraPosition camera = map(screen).getCameraPosition();
		assertEquals(Double.parseDouble(conference(1).getString("location_lat")), camera.target.latitude, 1e-9);
		assertEquals(Double.parseDouble(conference(1).getString("location_lon")), camera.target.longitude, 1e-9);
		assertEquals(12, camera.zoom, 0);
	}
}
