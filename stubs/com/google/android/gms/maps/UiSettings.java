/*
 * Stand-in for Google Maps' UiSettings: it keeps what it is told.
 */
package com.google.android.gms.maps;

public class UiSettings {
	boolean zoomGesturesEnabled = true;

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
