/*
 * Binds a list of Conference objects to rows of all_conf_row. Each row shows the title, the
 * description, a line built from the start time and the location, and a banner image loaded with
 * AQuery. getView inflates a new row on every call and never uses convertView. An item's id is its
 * position.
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
import com.renvolor.aatproject.model.Conference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllConferencesAdapter extends BaseAdapter {
	List<Conference> data;
	Context context;

	public AllConferencesAdapter(List<Conference> data, Context context) {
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
		final Conference conference = data.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.all_conf_row, null);

		TextView conferenceTitle = (TextView) rowView.findViewById(R.id.conf_title);
		TextView conferenceDesc = (TextView) rowView.findViewById(R.id.conf_desc);
		TextView conferenceTimeVenu = (TextView) rowView.findViewById(R.id.conf_time_venu);

		conferenceTitle.setText(conference.getTitle());
		conferenceDesc.setText(conference.getDescription());
		
		// The start time is parsed in the fixed pattern yyyy-MM-dd HH:mm:ss with an English
		// locale, so the parse does not depend on the device language.
		String dateStr=conference.getDateTimeFrom();
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		Date dateNew = null;
		try {
	    	//Converting from String to Date.
	    	dateNew = date.parse(dateStr) ;
		} catch (ParseException pe) {
		    pe.printStackTrace();
		}
		// This formats the time on a 12-hour clock with an AM/PM marker in the default locale, so
		// 18:05 becomes "06:05 PM".
		SimpleDateFormat hourFormate=new SimpleDateFormat("hh:mm a");
		String hrs=hourFormate.format(dateNew);
		System.out.println("Hour: " + hrs);
		Calendar cal=Calendar.getInstance();
		cal.setTime(dateNew);
		// Calendar.MONTH is 0-based (January = 0), e.g. 2015-06-01 gives month 5 → "June", day 1.
		int month=cal.get(Calendar.MONTH);
		int day=cal.get(Calendar.DAY_OF_MONTH);
		
		// The result reads like "June 1 06:05 PM @Hall": month name, day of month, time, then the
		// location after "@".
		conferenceTimeVenu.setText(theMonth(month)+" "+day+" "+hrs +" @"+conference.getLocatioName());
		
		AQuery aq = new AQuery(rowView);
		aq.id(R.id.imageView1).image(conference.getBannerImage());
		return rowView;
	}
	 /**
	  * The month must be 0 to 11, as Calendar.MONTH returns it; any other value throws
	  * ArrayIndexOutOfBoundsException. The names mix short and full forms exactly as listed.
	  */
	 public static String theMonth(int month){
	        String[] monthNames = { "Jan", "Feb", "March", "April", "May", "June", "July",
	            "Aug", "Sep", "Oct", "Nov", "Dec" };
	        return monthNames[month];
	    }
}
