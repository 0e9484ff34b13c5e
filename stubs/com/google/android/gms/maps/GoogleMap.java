/*
 * Stand-in for Google Maps' GoogleMap. No map is rendered: its view lists the markers (each a
 * plain view tagged with its Marker) and, under them, the info window of the marker whose window
 * is shown, as the info window adapter builds it. It keeps the camera position.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final LinearLayout view;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition;
	private InfoWindowAdapter infoWindowAdapter;
	private Marker shownMarker;
	private View infoWindow;

	GoogleMap(LinearLayout view) {
		this.view = view;
	}

	/**
	 * Does nothing; the real map throws SecurityException without location permission.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		// No location layer is drawn here.
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, shown -> {
			shownMarker = shown;
			showInfoWindow();
		});
		view.addView(marker.newView(view.getContext()), infoWindow == null ? view.getChildCount() : view.getChildCount() - 1);
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		// Set at once; the real map animates there.
		cameraPosition = update.position;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
		showInfoWindow();
	}

	private void showInfoWindow() {
		if (shownMarker == null) {
			return;
		}
		view.removeView(infoWindow);
		infoWindow = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(shownMarker) : null;
		if (infoWindow == null && infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoContents(shownMarker);
		}
		if (infoWindow == null) {
			TextView plain = new TextView(view.getContext());
			plain.setText(shownMarker.getTitle() + "\n" + shownMarker.getSnippet());
			infoWindow = plain;
		}
		view.addView(infoWindow);
	}
}
