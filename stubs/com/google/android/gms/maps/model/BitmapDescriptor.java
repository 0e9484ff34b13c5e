/*
 * Stand-in for Google Maps' BitmapDescriptor: a marker's icon, a drawable or a hue.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
