/*
 * Adapts a list of Material items for a list view: each row inflates material_row and shows only
 * the item's file title. The count and items read the very list given to the constructor, which is
 * held rather than copied, and an item's id is just its position.
 */
package com.renvolor.aatproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvolor.aatproject.R;
import com.renvolor.aatproject.model.Material;

import java.util.List;

/**
 * One row per conference file, showing its title.
 */
public class MaterialAdapter extends BaseAdapter {

	List<Material> data;
	Context context;

	public MaterialAdapter(List<Material> data, Context context) {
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
		final Material material = data.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView goes unused.
		View rowView = inflater.inflate(R.layout.material_row, null);

		TextView title = (TextView) rowView.findViewById(R.id.title);
		title.setText(material.getFileTitle());

		return rowView;
	}
}
