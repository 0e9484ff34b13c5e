/*
 * Binds Feedback items to rows of feedback_row, each showing the review text and the author's
 * name. getView inflates a new row per call, and an item's id is its position.
 */
package com.renvolor.aatproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvolor.aatproject.R;
import com.renvolor.aatproject.model.Feedback;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

	List<Feedback> data;
	Context context;

	public FeedbackAdapter(List<Feedback> data, Context context) {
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
		final Feedback feedBack = data.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.feedback_row, null);

		TextView feedBackview = (TextView) rowView.findViewById(R.id.feedback);
		TextView name = (TextView) rowView.findViewById(R.id.name);


		feedBackview.setText(feedBack.getFeedBack());
		// The attribution is a leading dash, then the first and last names joined by one space.
		name.setText("- "+feedBack.getfName() + " " + feedBack.getlName());

		return rowView;
	}
}
