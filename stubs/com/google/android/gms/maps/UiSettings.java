/*
 * Stand-in for Google Maps' UiSettings.
 */
package com.google.android.gms.maps;

public class UiSettings {

	public void setZoomGesturesEnabled(boolean enabled) {
		// No map is drawn here, so there is nothing to zoom.
	}
}
