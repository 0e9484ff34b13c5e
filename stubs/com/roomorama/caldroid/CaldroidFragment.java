/*
 * Stand-in for Caldroid's CaldroidFragment (the served Caldroid AAR needs support-v4 22, with its
 * ViewPager and nested pager fragments): a six-week month grid for the MONTH (1-12) and YEAR of
 * its arguments, arrows to the months before and after, a background and text colour per date,
 * and onSelectDate on a tap.
 */
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CaldroidFragment extends Fragment {

	public static final String MONTH = "month";
	public static final String YEAR = "year";
	/**
	 * Neither is read here: there is no swipe, and six weeks are always shown, where Caldroid
	 * drops unneeded rows when SIX_WEEKS_IN_CALENDAR is false.
	 */
	public static final String ENABLE_SWIPE = "enableSwipe";
	public static final String SIX_WEEKS_IN_CALENDAR = "sixWeeksInCalendar";

	/**
	 * Weekday names and the title's month name are fixed English here, where Caldroid follows the
	 * default locale.
	 */
	private static final String[] WEEKDAYS = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	private final Map<String, Integer> backgrounds = new HashMap<>();
	private final Map<String, Integer> textColors = new HashMap<>();
	private CaldroidListener listener;
	private Button leftArrow;
	private TextView title;
	private LinearLayout weeks;
	private int month;
	private int year;

	public void setCaldroidListener(CaldroidListener listener) {
		this.listener = listener;
	}

	public void setBackgroundResourceForDate(int backgroundRes, Date date) {
		backgrounds.put(key(date), backgroundRes);
	}

	public void setTextColorForDate(int textColorRes, Date date) {
		textColors.put(key(date), textColorRes);
	}

	public Button getLeftArrowButton() {
		return leftArrow;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A missing MONTH or YEAR reads as 0 here, where Caldroid falls back to the current month
		// and year.
		month = getArguments().getInt(MONTH);
		year = getArguments().getInt(YEAR);

		Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout header = new LinearLayout(context);
		leftArrow = arrow(context, "<", -1);
		title = cell(context, "");
		header.addView(leftArrow);
		header.addView(title);
		header.addView(arrow(context, ">", 1));
		root.addView(header);
		weeks = new LinearLayout(context);
		weeks.setOrientation(LinearLayout.VERTICAL);
		root.addView(weeks);
		showMonth();
		if (listener != null) {
			listener.onCaldroidViewCreated();
		}
		return root;
	}

	private Button arrow(Context context, String text, final int step) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month += step;
				if (month < 1 || month > 12) {
					year += step;
					month = step > 0 ? 1 : 12;
				}
				showMonth();
				if (listener != null) {
					listener.onChangeMonth(month, year);
				}
			}
		});
		return button;
	}

	private TextView cell(Context context, String text) {
		TextView cell = new TextView(context);
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		cell.setTextColor(Color.BLACK);
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}

	private void showMonth() {
		Context context = weeks.getContext();
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month - 1, 1);
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(day.getTime()));
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));

		weeks.removeAllViews();
		LinearLayout names = new LinearLayout(context);
		for (String name : WEEKDAYS) {
			names.addView(cell(context, name));
		}
		weeks.addView(names);
		for (int week = 0; week < 6; week++) {
			LinearLayout row = new LinearLayout(context);
			for (int weekday = 0; weekday < 7; weekday++) {
				final Date date = day.getTime();
				TextView cell = cell(context, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				if (day.get(Calendar.MONTH) != month - 1) {
					cell.setTextColor(Color.GRAY);
				}
				Integer background = backgrounds.get(key(date));
				if (background != null) {
					cell.setBackgroundResource(background);
				}
				Integer textColor = textColors.get(key(date));
				if (textColor != null) {
					cell.setTextColor(getResources().getColor(textColor));
				}
				// Only taps are reported; unlike Caldroid, a long press never reaches
				// onLongClickDate.
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onSelectDate(date, v);
						}
					}
				});
				row.addView(cell);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			weeks.addView(row);
		}
	}

	private static String key(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
	}
}
