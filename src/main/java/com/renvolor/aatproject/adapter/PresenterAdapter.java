/*
 * Binds Presenter items to rows of presenter_row, showing a photo loaded with AQuery, the
 * presenter's name and their qualifications. getView inflates a new row per call without a parent.
 * The SuppressLint covers the two lint warnings this raises: no ViewHolder pattern, and inflating
 * with a null root.
 */
package com.renvolor.aatproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvolor.aatproject.R;
import com.renvolor.aatproject.model.Presenter;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class PresenterAdapter extends BaseAdapter {

	List<Presenter> data;
	Context context;
	

	// The context is kept and used in getView to get the LayoutInflater service.
	public PresenterAdapter(List<Presenter> data, Context contex) {
		this.data = data;
		this.context = contex;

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
		final Presenter presenter = data.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.presenter_row, null);

		TextView name = (TextView) rowView.findViewById(R.id.name);
		TextView qualifications = (TextView) rowView.findViewById(R.id.qualifications);
		AQuery aq = new AQuery(rowView);
		// The photo is loaded with memory and file caching, a target width of 0 and ic_launcher as
		// the fallback image.
		aq.id(R.id.imageView1).image(presenter.getPresenterPhoto(), true, true, 0, R.drawable.ic_launcher);

		name.setText(presenter.getPresenterName());
		qualifications.setText(presenter.getPresenterQualifications());

		return rowView;
	}
}
