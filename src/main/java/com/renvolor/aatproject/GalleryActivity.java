/*
 * Fetches a list of images from the web service and shows them in a grid, then shows one at a time
 * in a large view when a grid cell is tapped. onCreate sets up the views, wires the listeners and
 * starts the request, and the reply arrives in didReceiveGalleryDetails, which fills
 * galleryArrayList and sets the grid adapter. The grid listener and the next, previous and close
 * buttons share galleryArrayList, currImgCount and maxImgCount. They switch between the grid and
 * the large image area by flipping the visibility of each.
 */
package com.renvolor.aatproject;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.renvolor.aatproject.adapter.SponsorAdapeter;
import com.renvolor.aatproject.model.Sponsor;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends  BaseActivity  implements View.OnClickListener{
	
	GridView grid;
	ImageView back;
	/**
	 * Set to this in initComponants; getGallery and the dialogs read it, so initComponants has to
	 * run before either.
	 */
	GalleryActivity context;
	ImageView largeImage;
	RelativeLayout imageArea;
	AQuery aq;
	/**
	 * Filled only by didReceiveGalleryDetails, in reply order, so an index here matches the grid
	 * position of the same image.
	 */
	List<Sponsor> galleryArrayList=new ArrayList<Sponsor>();
	Button next;
	Button previous;
	Button close;
	/**
	 * Index of the image in the large view, taken from the tapped grid position and moved by next
	 * and previous within 0 to maxImgCount - 1.
	 */
	int currImgCount=0;
	/**
	 * Stays 0 until a successful reply; with 0 the next check becomes currImgCount < -1, which
	 * never holds.
	 */
	int maxImgCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen);
		// The order matters: initComponants assigns context and the views that setlistners and
		// getGallery then use.
		initComponants();
		setlistners();
		getGallery();
	}

	/**
	 * With a connection it shows a progress dialog that didReceiveGalleryDetails later hides;
	 * without one it shows an alert and sends no request.
	 */
	private void getGallery() {
		if (checkInternet(context)) {
			showProgressDialog(context, "Please Wait...");
			AquaWebService.getGallery(context);
		} else {
			showHintDialog(
					context,
					"Internet not available. Please enable internet and try again...",
					"Alert!");
		}
	}

	private void initComponants() {
		context=this;
		aq=new AQuery(context);
		grid=(GridView) findViewById(R.id.grid_view);
		back=(ImageView) findViewById(R.id.btn_back);
		largeImage=(ImageView) findViewById(R.id.image_large);
		next=(Button) findViewById(R.id.btn_next);
		previous=(Button) findViewById(R.id.btn_prev);
		close=(Button) findViewById(R.id.btn_close);
		imageArea=(RelativeLayout) findViewById(R.id.image_area);
		
	}
	private void setlistners() {
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		close.setOnClickListener(this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				currImgCount=pos;
				imageArea.setVisibility(View.VISIBLE);
				grid.setVisibility(View.GONE);
				aq.id(R.id.image_large).image(galleryArrayList.get(pos).getImageUrl());
			}
		});
		
	}
	/**
	 * Reads a reply shaped as data.status plus data.images, where each image has full_image_path
	 * and title. New entries are appended to whatever the list already holds. A null reply gives
	 * an alert and returns early; a JSONException is only printed, and the dialog is still hidden
	 * afterwards.
	 */
	public void didReceiveGalleryDetails(JSONObject jsonObject2) {
		
		try {
			if (jsonObject2 == null) {
				showHintDialog(context,
						"Server failed to respond", "Alert!");
				
				hideProgressDialog();
				return;
			} else {
				
				JSONObject jsonObject = jsonObject2.getJSONObject("data");
				String status=jsonObject.getString("status");
				
				// A substring test, so any status text containing "success" is taken as success.
				if (status.contains("success")) {
					
					JSONArray jsonArray=jsonObject.getJSONArray("images");
					
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject1	=jsonArray.getJSONObject(i);
						Sponsor sponsor= new Sponsor();
						sponsor.setImageUrl(jsonObject1.getString("full_image_path"));
						sponsor.setSponsName(jsonObject1.getString("title"));
						galleryArrayList.add(sponsor);
					}
					
					SponsorAdapeter adapeter = new SponsorAdapeter(galleryArrayList, context);
					grid.setAdapter(adapeter);
					// With five images this becomes 5, so next can step up to index 4.
					maxImgCount=galleryArrayList.size();
					
				}
				else
				{
					// The error text is read from the outer object, not from data.
					String error = jsonObject2.getString("error");
					showHintDialog(context, error, "Alert!");
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hideProgressDialog();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:

			// Example: with 5 images at index 4, 4 < 4 fails and the view stays on the last image.
			if (currImgCount < maxImgCount-1) {
				currImgCount++;
				aq.id(R.id.image_large).image(galleryArrayList.get(currImgCount).getImageUrl());

			}

			break;
		case R.id.btn_prev:

			// Stops at index 0; there is no wrap to the last image.
			if (currImgCount > 0) {
				currImgCount--;
				aq.id(R.id.image_large).image(galleryArrayList.get(currImgCount).getImageUrl());

			}

			break;
		case R.id.btn_back:
			
			finish();
			
			break;	
		case R.id.btn_close:
			
			// Close only swaps visibility back; currImgCount is kept until the next grid tap sets
			// it again.
			imageArea.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			
			break;		

		default:
			break;
		}

	}

}
