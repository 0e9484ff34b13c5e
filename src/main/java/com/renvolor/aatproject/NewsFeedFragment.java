/*
 * Shows a list of news items fetched from the server. onCreateView inflates the layout, finds the
 * ListView and starts the request through AquaWebService.getNews. didReceiveNews turns the JSON
 * reply into News objects in newsList and binds them to the list with a FeedsAdapter. A progress
 * dialog opens only when a request is actually sent, and every path through didReceiveNews hides
 * it.
 */
package com.renvolor.aatproject;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvolor.aatproject.adapter.FeedsAdapter;
import com.renvolor.aatproject.model.News;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedFragment extends BaseFragment
{
	ListView list;
	
	private List<News> newsList = new ArrayList<News>();
	View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.news_feed, container, false);
		setHasOptionsMenu(true);
		getActivity().getActionBar().setTitle("   News Feed");
		getActivity()
		.getActionBar()
		.setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		// initComponants runs before getNewsFeeds so that list is already set when a reply is
		// parsed.
		initComponants();
		getNewsFeeds();
		// Returning true consumes each touch that reaches the root view, so it is not passed on to
		// views behind this fragment.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return view;
	}
	
	private void initComponants()
	{
		list = (ListView) view.findViewById(R.id.listView1);
	}
	
	private void getNewsFeeds()
	{
		// With no connection, no request is sent and no progress dialog is opened.
		if (checkInternet(getActivity()))
		{
			showProgressDialog(getActivity(), "Please Wait...");
			AquaWebService.getNews(this);
		}
		else
		{
			showHintDialog(getActivity(),
					"Internet not available. Please enable internet and try again...",
					"Alert!");
		}
	}
	
	public void didReceiveNews(JSONObject news)
	{
		
		if (news == null)
		{
			showHintDialog(getActivity(), "Server failed to respond",
					"Alert!");
			hideProgressDialog();
			return;
		}
		// Clearing first keeps a repeated reply from appending to the previous items.
		if (newsList.size() != 0)
			newsList.clear();
		
		try
		{
			// This is a substring test: "true" passes, as does any value containing it, while
			// "false" does not.
			if (news.getString("result").contains("true"))
			{
				JSONArray news_array = news.getJSONArray("feeds");
				// An empty feed shows a hint and leaves any existing adapter in place.
				if (news_array.length() == 0)
				{
					showHintDialog(getActivity(), "News not available",
							"Alert!");
				}
				else
				{
					for (int index = 0; index < news_array.length(); index++)
					{
						JSONObject news_item = news_array.getJSONObject(index);
						News e = new News();
						e.setMessage(news_item.getString("message"));
						e.setTitle(news_item.getString("title"));
						e.setUrl(news_item.getString("image_path"));
						e.setMoreUrl(news_item.getString("url"));
						newsList.add(e);
					}
					FeedsAdapter adapter = new FeedsAdapter(newsList,
							getActivity());
					list.setAdapter(adapter);
				}
				
			}
			else
			{
				showHintDialog(getActivity(), news.getString("error"),
						"Alert!");
				
			}
		}
		catch (JSONException e)
		{
			// A missing key in the reply or in an item stops parsing here. Items added before it
			// stay in newsList, but no new adapter is set.
			e.printStackTrace();
		}
		hideProgressDialog();
		
	}
	
}
