/*
 * Fragment that hosts a FragmentTabHost with four tabs: calendar, all conferences, my conferences
 * and news feed. Each tab gets a custom icon-and-text indicator. The tab host must be set up with
 * the child fragment manager before tabs are added, and the starting tab is chosen only after all
 * four exist. Opening on the first tab also writes two reload flags to the "loginPrefs"
 * preferences.
 */
package com.renvolor.aatproject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TabActivity extends BaseFragment {

	private FragmentTabHost tabHost;
	/**
	 * Index into the addTab order below, from 0 for the calendar to 3 for the news feed.
	 */
	int currentTab=0;
	
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	
	public TabActivity()
	{
		
	}
	
	/**
	 * The tab index is kept only in a field, not in fragment arguments, so when the system
	 * re-creates the fragment through the empty constructor it opens on tab 0 again.
	 */
	@SuppressLint("ValidFragment")
	public TabActivity(int presentTab)
	{
		currentTab=presentTab;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab_bar, container, false);
		tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
		// Must come before any addTab call. The child fragment manager keeps the tab fragments
		// nested inside this fragment.
		tabHost.setup(getActivity(), getChildFragmentManager(),R.id.realtabcontent);
		
		
		FragmentActivity activity = getActivity();
		loginPreferences = activity.getSharedPreferences("loginPrefs", FragmentActivity.MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		
		// The flags are written only when the host opens on the first tab. commit writes them
		// synchronously, before any tab fragment is created.
		if (currentTab == 0)
		{
			loginPrefsEditor.putBoolean("reloadMyConfFragment", true);
			loginPrefsEditor.putBoolean("reloadFragment", true);
			loginPrefsEditor.commit();
		}
		tabHost.addTab(
				tabHost.newTabSpec("tab1").setIndicator(
						getTabIndicator(tabHost.getContext(),
								R.string.Calandar, R.drawable.calendar_icon)),
				CalendarFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec("tab2").setIndicator(
						getTabIndicator(tabHost.getContext(),
								R.string.all_conf, R.drawable.all_icon)),
				AllConferencesFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec("tab3").setIndicator(
						getTabIndicator(tabHost.getContext(),
								R.string.my_conf, R.drawable.my_icon)),
				MyConferencesFragment.class, null);
		tabHost.addTab(
				tabHost.newTabSpec("tab4").setIndicator(
						getTabIndicator(tabHost.getContext(),
								R.string.news_feed, R.drawable.news_icon)),
				NewsFeedFragment.class, null);
		
		// Runs after all four tabs exist, so currentTab can select any of indices 0 to 3.
		tabHost.setCurrentTab(currentTab);
		return tabHost;
	}

	/**
	 * Inflates tabs_bg with no parent, so its root layout parameters come from the tab widget that
	 * holds it. title and icon are resource ids, not literal text or images.
	 */
	private View getTabIndicator(Context context, int title, int icon) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		
		ImageView logo = (ImageView) view.findViewById(R.id.imageView);
		logo.setImageResource(icon);
		
		TextView text=(TextView) view.findViewById(R.id.textView);
		text.setText(title);

		return view;
	}


}
