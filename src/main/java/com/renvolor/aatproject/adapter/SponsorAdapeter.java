/*
 * Adapts a list of Sponsor items for a grid: each cell inflates gallery_cell, shows the sponsor
 * name as its title, and passes the image URL to AQuery to load into imageView1. The count and
 * items read the list given to the constructor, and an item's id is its position.
 */
package com.renvolor.aatproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvolor.aatproject.R;
import com.renvolor.aatproject.model.Sponsor;

import java.util.List;

/**
 * One grid cell per image, with its title underneath.
 */
public class SponsorAdapeter extends BaseAdapter {

	List<Sponsor> data;
	Context context;

	public SponsorAdapeter(List<Sponsor> data, Context context) {
		this.data = data;
		this.context = context;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Sponsor sponsor = data.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.gallery_cell, null);

		TextView title = (TextView) rowView.findViewById(R.id.title);
		title.setText(sponsor.getSponsName());

		// Binding AQuery to this cell's view limits the imageView1 lookup to this cell, so each
		// cell's image request fills its own view and not another cell's.
		AQuery aq = new AQuery(rowView);
		aq.id(R.id.imageView1).image(sponsor.getImageUrl());
		return rowView;
	}
}
