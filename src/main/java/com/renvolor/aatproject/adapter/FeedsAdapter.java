/*
 * Binds News items to rows of feeds_adapter, each with a title and a message. The image appears
 * only when getUrl is non-empty, and the read-more link only when getMoreUrl is non-empty. Tapping
 * read-more starts WebViewActivty with that link under the "url" extra. Each call inflates a new
 * row.
 */
package com.renvolor.aatproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvolor.aatproject.R;
import com.renvolor.aatproject.WebViewActivty;
import com.renvolor.aatproject.model.News;

import java.util.List;

public class FeedsAdapter extends BaseAdapter {

	List<News> data;
	Context context;

	public FeedsAdapter(List<News> data, Context context) {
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
		final News news = data.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.feeds_adapter, null);

		TextView title = (TextView) rowView.findViewById(R.id.title);
		TextView readMoreBtn = (TextView) rowView.findViewById(R.id.read_more);
		TextView desc = (TextView) rowView.findViewById(R.id.desc);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView1);
		
		// getUrl must not be null, because length() is called on it. An empty string hides the
		// image view entirely.
		if(news.getUrl().length()==0){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			AQuery aq = new AQuery(rowView);
			// AQuery loads the image with memory and file caching on, a target width of 0 and
			// ic_launcher as the fallback image.
			aq.id(imageView).image(news.getUrl(),true, true, 0, R.drawable.ic_launcher);
		}
		 
		// Like getUrl, getMoreUrl must be non-null. Visibility is set in both branches.
		if(news.getMoreUrl().length()==0){
			readMoreBtn.setVisibility(View.GONE);
		}else{
			readMoreBtn.setVisibility(View.VISIBLE);
		}
		
		// The listener is attached even when the button is GONE, but a hidden view cannot be
		// tapped. It captures the final news item for this row.
		readMoreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivty.class);
				intent.putExtra("url", news.getMoreUrl());
				context.startActivity(intent);
			
			}
		});

		title.setText(news.getTitle());
		desc.setText(news.getMessage());

		return rowView;
	}
}
