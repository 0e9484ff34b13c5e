/*
 * Lists the user reviews posted for one conference and lets the user add a review once that
 * conference has ended. The conference comes from the launching Intent. onCreate binds the views
 * and the add button, then requests the posts through AquaWebService. didReceiveUserPosts takes
 * the JSON reply and fills the list through a FeedbackAdapter. The add button checks the end time
 * and opens a review dialog, and submitUserMessage sends the text with the stored user id.
 * didReceiveMessageResult handles the JSON reply to that request, and each handler hides the
 * progress dialog its request opened.
 */
package com.renvolor.aatproject;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvolor.aatproject.adapter.FeedbackAdapter;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Feedback;
import com.renvolor.aatproject.service.AquaWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPostActivity extends BaseActivity implements OnClickListener{

	ListView postList;
	Conference conference;
	UserPostActivity context;
	ImageView btnAdd;
	
	private SharedPreferences loginPreferences;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_post_screen);
		initComponants();
		setListners();
		// This order is needed: initComponants sets context and conference, which getUserPosts
		// reads before it sends the request.
		getUserPosts();
	}

	private void initComponants() {
		
		// The "loginPrefs" store is read later for "userId" when a review is submitted.
		loginPreferences = getSharedPreferences("loginPrefs",MODE_PRIVATE);
		context=UserPostActivity.this;
		postList=(ListView) findViewById(R.id.listView1);
		btnAdd=(ImageView) findViewById(R.id.btn_add);
		
		// The launching Intent must carry extras with a Serializable Conference under
		// "selectedConference". Its id keys both requests and its end time gates posting.
		conference=(Conference)getIntent().getExtras().getSerializable("selectedConference");

		postList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
			}
		});
	}

	private void setListners() {
		
		btnAdd.setOnClickListener(this);
	}
	
	
	private void getUserPosts() {
		
		if(checkInternet(context)){
			showProgressDialog(UserPostActivity.this, "Please Wait...");
			// The conference id is sent as a string, built by concatenating it with "".
			AquaWebService.getUserPosts(UserPostActivity.this,""+conference.getId());
		}else{
			showHintDialog(UserPostActivity.this, "Internet not available. Please enable internet and try again...", "Alert!");
		}
	}

	/**
	 * Parsed rows are appended to this field, and the adapter built in didReceiveUserPosts
	 * displays this same list.
	 */
	private List<Feedback>feedBackList=new ArrayList<Feedback>();
	public void didReceiveUserPosts(JSONObject jsonObject) {
		// A null reply hides the progress dialog and returns early, so nothing else is parsed.
		if (jsonObject == null) {
			showHintDialog(UserPostActivity.this,"Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}
		try {
			// The check is a substring match: any "result" string containing "true" counts as
			// success, and any other value takes the error branch.
			boolean result = jsonObject.getString("result").contains("true");
			if (result) {
				JSONArray posstArr=jsonObject.getJSONArray("feedbacks");
				// An empty "feedbacks" array shows a hint and sets no adapter, so the list keeps
				// whatever it showed before.
				if(posstArr.length()==	0){
					showHintDialog(context, "This conference does not have any posts posted by users", "Alert!");
				}else{
					for (int i = 0; i < posstArr.length(); i++) {
						JSONObject post=posstArr.getJSONObject(i);
						Feedback obj=new Feedback();
						// Each post must have "feedback", "user_first_name" and "user_last_name".
						// If a key is missing, getString throws and the loop stops at that post.
						obj.setFeedBack(post.getString("feedback"));
						obj.setfName(post.getString("user_first_name"));
						obj.setlName(post.getString("user_last_name"));
						feedBackList.add(obj);
					}
					
					FeedbackAdapter adpt=new FeedbackAdapter(feedBackList, UserPostActivity.this);
					postList.setAdapter(adpt);
				}
				
			} else {
				String error = jsonObject.getString("error");
				showHintDialog(UserPostActivity.this,error, "Alert!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hideProgressDialog();
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.btn_add){
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// The end time must be in yyyy-MM-dd HH:mm:ss form. If it cannot be parsed, the
				// catch below only prints it and the tap does nothing.
				Date date=sdf.parse(conference.getDateTimeTo());
				// Compares the conference's end time (getDateTimeTo), so a review can be posted
				// only once that time is in the past.
				if(date.before(new Date())){
					showPostQuizPopUp();
				}else{
					showHintDialog(context, "Please wait until conference ends", "Alert!");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void showPostQuizPopUp() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.post_quiz);
		
		TextView title=(TextView) dialog.findViewById(R.id.title);
		final EditText editMsg=(EditText) dialog.findViewById(R.id.editText1);
		title.setText("Enter Your Review");
		
		Button btnSubmit=(Button) dialog.findViewById(R.id.submit);
		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String msg=editMsg.getText().toString().trim();
				// The text is trimmed, so input of only spaces counts as empty and the dialog
				// stays open.
				if(msg.length()==0){
					showHintDialog(context, "Please enter your message to submit", "Alert!");
				}else{
					// The dialog is dismissed before the request starts, so only the progress
					// dialog is visible while the request runs.
					dialog.dismiss();
					submitUserMessage(msg);
				}
			}
		});
		
		Button btnCancel=(Button) dialog.findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	protected void submitUserMessage(String msg) {
		// This is null when no "userId" is stored, and it is passed on unchanged.
		String userId=loginPreferences.getString("userId", null);
		if(checkInternet(context)){
			showProgressDialog(UserPostActivity.this, "Please Wait...");
			AquaWebService.addPost(UserPostActivity.this,userId,""+conference.getId(),msg);
		}else{
			showHintDialog(UserPostActivity.this, "Internet not available. Please enable internet and try again...", "Alert!");
		}
	}

	/**
	 * Follows the same null, result and error handling as didReceiveUserPosts, but it only shows a
	 * message and leaves the list unchanged.
	 */
	public void didReceiveMessageResult(JSONObject jsonObject) {
		if (jsonObject == null) {
			showHintDialog(UserPostActivity.this,"Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}
		try {
			boolean result = jsonObject.getString("result").contains("true");
			if (result) {
				showHintDialog(context, "Review posted successfully for admin approval", "Success!");
			} else {
				String error = jsonObject.getString("error");
				showHintDialog(UserPostActivity.this,error, "Alert!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hideProgressDialog();
	}
}
