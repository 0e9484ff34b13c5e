/*
 * Stand-in for Google Maps' Marker: a marker that a GoogleMap shows; showInfoWindow asks the map
 * to show its info window.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

public class Marker {
	private final MarkerOptions options;
	private final Consumer<Marker> onShowInfoWindow;

	public Marker(MarkerOptions options, Consumer<Marker> onShowInfoWindow) {
		this.options = options;
		this.onShowInfoWindow = onShowInfoWindow;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
		onShowInfoWindow.accept(this);
	}

	/** The plain view that stands for this marker on the map. */
	public View newView(Context context) {
		TextView view = new TextView(context);
		view.setText((options.icon.resourceId == 0 ? "\u25CF " : " ")
				+ (options.title != null ? options.title : options.position));
		if (options.icon.resourceId != 0) {
			view.setCompoundDrawablesWithIntrinsicBounds(options.icon.resourceId, 0, 0, 0);
		} else {
			view.setTextColor(Color.HSVToColor(new float[] { options.icon.hue, 1f, 0.6f }));
		}
		view.setTag(this);
		return view;
	}
}
