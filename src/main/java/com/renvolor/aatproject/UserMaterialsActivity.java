/*
 * Lists the materials for one conference and opens a chosen file in WebViewActivty. The conference
 * arrives as the serializable "selectedConference" extra, which initComponants reads. The extra
 * must be present, and initComponants must run before getUserMaterials, which uses both the
 * conference and context. The reply fills materialsList and a MaterialAdapter built on that same
 * list. Because of that, a tapped row's position maps directly to a list entry.
 */
package com.renvolor.aatproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvolor.aatproject.adapter.MaterialAdapter;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Material;
import com.renvolor.aatproject.service.AquaWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMaterialsActivity extends BaseActivity {

	
	ListView listview;
	UserMaterialsActivity context;
	/**
	 * Shared with the adapter and the click handler, so list positions and entries stay aligned.
	 */
	private List<Material> materialsList = new ArrayList<>();
	Conference conference;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_materials);
		
		initComponants();
		setlistners();
		getUserMaterials();
	}
	
	private void getUserMaterials()
	{
		if (checkInternet(context)) 
		{
			showProgressDialog(context, "Please Wait...");
			// The conference id is sent as a string, for example id 12 becomes "12".
			AquaWebService.getConferenceMaterials(context,""+conference.getId());
		} else 
		{
			showHintDialog(context,"Internet not available. Please enable internet and try again...", "Alert!");
		}
	}

	private void initComponants()
	{
		// Throws if the intent has no extras, so callers must always supply "selectedConference".
		conference=(Conference)getIntent().getExtras().getSerializable("selectedConference");
		context=this;
		
		listview=(ListView) findViewById(R.id.listView1);
	}

	
	private void setlistners()
	{
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// position indexes materialsList directly, which matches because the adapter was
				// built from this list.
				Material material=materialsList.get(position);
				
				Intent i=new Intent(context,WebViewActivty.class);
				i.putExtra("url", material.getFilePath());
				startActivity(i);
			}
		});
		
	}

	public void didReceiveConferenceMaterials(JSONObject response)
	{
		if (response == null) 
		{
			showHintDialog(context, "Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}
		
		try 
		{
			// A substring test on "result", so any value containing "true" counts as success.
			if (response.getString("result").contains("true")) 
			{
				
				JSONArray array=response.getJSONArray("media_files");
				
				// An empty array shows a notice and sets no adapter, so the list stays blank and
				// taps cannot occur.
				if(array.length()==0)
				{
					showHintDialog(context, "This conference does not have materials", "Alert!");
				}else
				{
					Material material;
					
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject=array.getJSONObject(i);
						material=new Material();
						material.setFileTitle(jsonObject.getString("file_title"));
						material.setFilePath(jsonObject.getString("file_path"));
						// Each reply appends to materialsList, so a repeated reply would list
						// entries twice.
						materialsList.add(material);
					}
					
					MaterialAdapter adapter=new MaterialAdapter(materialsList, context);
					listview.setAdapter(adapter);
				}
			}else{
				showHintDialog(context, response.getString("error"), "Alert!");
			}
		} catch (JSONException e) 
		{
			// A parse error is only logged, so no message is shown, but the progress dialog is
			// still hidden.
			e.printStackTrace();
		}
		
		hideProgressDialog();
	}

}
