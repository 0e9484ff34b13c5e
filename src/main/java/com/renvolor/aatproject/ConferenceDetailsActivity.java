/*
 * Shows one conference's details and lets the user act on it. onCreate reads the Conference passed
 * in the launching intent, binds the views, routes their clicks to this activity and asks
 * AquaWebService for the full details. Replies come back through three callbacks:
 * didReceiveConference, didReceiveAddConference and didReceiveMessageResult. On their normal
 * paths, each one hides the progress dialog that was shown before its request. The shared
 * conference object is filled by the details reply, and later button handlers (hall map,
 * timetable, question posting) read the fields it set. Presenter, chairperson and panelist rows
 * are built as tagged TextViews, and banners go into a ViewFlipper that rotates them.
 */
package com.renvolor.aatproject;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.renvolor.aatproject.model.Banner;
import com.renvolor.aatproject.model.Conference;
import com.renvolor.aatproject.model.Presenter;
import com.renvolor.aatproject.service.AquaWebService;

import static com.renvolor.aatproject.adapter.AllConferencesAdapter.theMonth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves both the fixed buttons and the presenter rows created at run time, so
 * the class is its own click listener.
 */
@TargetApi(11)
public class ConferenceDetailsActivity extends BaseActivity implements View.OnClickListener{

	TextView infoLine;
	TextView confTitle;
	TextView confDesc;

	TextView lblPresent;
	TextView lblPanalist;
	TextView lblChariPerson;


	TextView addConfTxt;

	/**
	 * Always this activity; used as the Context for dialogs and intents and as the target handed
	 * to the web service.
	 */
	ConferenceDetailsActivity context;
	/**
	 * Comes from the "selectedConference" extra and is then overwritten field by field by
	 * didReceiveConference. The same object is passed on to the location, user-post and
	 * user-material screens.
	 */
	Conference conference;

	/**
	 * Holds the last text submitted in the presenter-id dialog, so reopening the dialog prefills
	 * it; null until the first submit.
	 */
	String presenterId = null;
	ImageView back;
	LinearLayout panalist;
	LinearLayout presenters;
	LinearLayout chairPerson;

	LinearLayout addConf;

	Button map;
	Button hallMap;
	Button timeTable;

	Button postQuiz;
	Button userPosts;
	Button userMaterials;

	/**
	 * Holds "loginPrefs"; userId is read from it, and its editor writes the reloadMyConfFragment
	 * flag after a successful add.
	 */
	private SharedPreferences loginPreferences;
	private Editor loginPrefsEditor;

	/**
	 * Receives one ImageView per banner in didReceiveConference.
	 */
	private ViewFlipper myViewFlipper;


	/**
	 * The order matters: setListners attaches to views that initComponants assigns, and
	 * getConferenceDetails needs the conference it reads from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conference_screen);
		initComponants();
		setListners();

		getConferenceDetails();
	} 

	/**
	 * Expects the launching intent to carry a serialized Conference under "selectedConference";
	 * the "remove" and "public" extras are optional flags.
	 */
	private void initComponants(){

		loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		
		context = this;
		conference=(Conference) getIntent().getExtras().getSerializable("selectedConference");
		infoLine=(TextView) findViewById(R.id.info_line);

		lblPresent=(TextView) findViewById(R.id.presenter_txt);
		lblPanalist=(TextView) findViewById(R.id.panelists_txt);
		lblChariPerson=(TextView) findViewById(R.id.chaiperson_txt);

		confTitle=(TextView) findViewById(R.id.title);
		confDesc=(TextView) findViewById(R.id.desc);
		addConfTxt=(TextView) findViewById(R.id.add_conf_txt);

		back=(ImageView) findViewById(R.id.btn_back);
		addConf=(LinearLayout) findViewById(R.id.add_conf);
		presenters=(LinearLayout) findViewById(R.id.presenters);
		panalist=(LinearLayout) findViewById(R.id.panelists);
		chairPerson=(LinearLayout) findViewById(R.id.chairPerson);

		map=(Button) findViewById(R.id.map);
		hallMap=(Button) findViewById(R.id.hall_map);
		timeTable=(Button) findViewById(R.id.time_table);

		postQuiz=(Button) findViewById(R.id.post_quiz);
		userPosts=(Button) findViewById(R.id.user_posts);
		userMaterials=(Button) findViewById(R.id.user_materials);

		myViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);

		//changing the text depending on case number(add,remove) passed from previous screen
		if(getIntent().getStringExtra("remove")!=null){

			addConfTxt.setText("Remove from my conference");
			addConf.setVisibility(View.GONE);
		}
		
		// A "public" conference disables question posting and materials, while user posts stays
		// enabled.
		if(getIntent().getStringExtra("public")!=null){
			
			
			postQuiz.setEnabled(false);
			userMaterials.setEnabled(false);
			
		}
		


		
	}

	/**
	 * The progress dialog is shown only when a request is actually sent; didReceiveConference
	 * hides it again. The numeric id is turned into a string by concatenating it with "".
	 */
	private void getConferenceDetails(){

		if(checkInternet(context)){
			showProgressDialog(context, "Please Wait...");
			AquaWebService.getConferenceDetails(context, conference.getId()+"");
		}else{
			showHintDialog(context, "Internet not available. Please enable internet and try again...", "Alert!");
		}

	}

	/**
	 * All eight fixed views share this activity's onClick.
	 */
	private void setListners(){
		back.setOnClickListener(this);
		addConf.setOnClickListener(this);
		map.setOnClickListener(this);
		hallMap.setOnClickListener(this);
		timeTable.setOnClickListener(this);
		postQuiz.setOnClickListener(this);
		userPosts.setOnClickListener(this);
		userMaterials.setOnClickListener(this);
	}

	/**
	 * The switch handles views by id. Presenter rows have no case of their own and are recognised
	 * afterwards by their tag, which didReceiveConference sets to the presenter id.
	 */
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;

		case R.id.add_conf:
			getPresenterId();
			break;
		case R.id.map:
			Intent i = new Intent(context,LocationActivity.class);
			i.putExtra("selectedConference", conference);
			startActivity(i);
			break;
		case R.id.hall_map:
			Intent i1 = new Intent(context,HallMapActivity.class);
			// This is the full path built in didReceiveConference from the image base path and the
			// hall_map file name. Before that reply arrives, it is whatever the passed-in
			// conference held.
			i1.putExtra("hallMap", conference.getHallImage());
			startActivity(i1);
			break;

		case R.id.time_table:

			// The timetable path stays unset until the details response has been parsed.
			if(TextUtils.isEmpty(conference.getTimeTablePath())){
				showHintDialog(context,"Timetable not available", "Alert!");
			} else {
				Intent i11 = new Intent(context,WebViewActivty.class);
				i11.putExtra("url",conference.getTimeTablePath());
				startActivity(i11);
			}
			break;

		case R.id.post_quiz:

			// Both values are expected in the "yyyy-MM-dd HH:mm:ss" form that the details reply
			// stores.
			String dateFrom = conference.getDateTimeFrom();
			String dateTo = conference.getDateTimeTo();

			if(dateFrom !=null && dateTo !=null){
				String pattern = "yyyy-MM-dd HH:mm:ss";			 
				// No locale is given, so the default locale and time zone apply when parsing.
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				try {

					// Parsing the date
					Date dateValueFrom = format.parse(dateFrom);
					System.out.println(dateValueFrom);
					Date dateValueTo = format.parse(dateTo);
					System.out.println(dateValueTo);

					// Both bounds are exclusive: a click at exactly the start or end instant is
					// treated as outside the conference.
					if(isNowBetweenDateTime(dateValueFrom, dateValueTo))
					{   
						// Conference is in progress, so posting is allowed
						showPostQuizPopUp();
					}else{
						showHintDialog(context, "Question posting is only allowed when conference is in progress", "Alert!");
					}

				} catch (ParseException e) {
					// An unparseable date only prints a stack trace, so the user sees neither the
					// popup nor a hint.
					e.printStackTrace();
				}
			}else{
				showHintDialog(context, "Question posting is only allowed when conference is in progress", "Alert!");
			}
			break;

		case R.id.user_posts:

			Intent ii = new Intent(context,UserPostActivity.class);
			ii.putExtra("selectedConference", conference);
			startActivity(ii);
			break;

		case R.id.user_materials:

			Intent i2 = new Intent(context,UserMaterialsActivity.class);
			i2.putExtra("selectedConference", conference);
			startActivity(i2);
			break;
		}


		// Runs after the switch for any clicked view. A tag is the int presenter id set when the
		// rows were built, and parseInt turns its string form back into that number for a new
		// Presenter passed to PresenterDetails.
		if(v.getTag()!=null){

			Presenter p = new Presenter();
			p.setPresenterId(Integer.parseInt(v.getTag().toString()));

			Intent intent = new Intent(context,PresenterDetails.class);
			intent.putExtra("presenter", p);
			startActivity(intent);

		}
	}

	/**
	 * Compares against the device clock at call time; both ends are excluded, so now must be
	 * strictly after s and strictly before e.
	 */
	boolean isNowBetweenDateTime(Date s, Date e){
		Date currentTime = new Date();  
		return currentTime.after(s) && currentTime.before(e);
	}

	
	/**
	 * The message is trimmed, so text made only of spaces counts as empty. An empty message keeps
	 * the dialog open with a hint; otherwise the dialog is dismissed before the message is sent.
	 */
	private void showPostQuizPopUp(){

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.post_quiz);

		final EditText edittext = (EditText)d. findViewById(R.id.editText1);
		Button del = (Button) d.findViewById(R.id.submit);
		del.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msgtext = edittext.getText().toString().trim();
				if(msgtext.length()==0){
					showHintDialog(context,"Please enter your message to submit", "Alert!");
				}else{
					d.dismiss();
					submitUserMessage(msgtext);
				}
			}
		});

		Button can = (Button) d.findViewById(R.id.cancel);
		can.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();

			}
		});

		d.show();


	}
	
	/**
	 * The stored userId is sent as read, even if no value was saved, in which case it is null. The
	 * reply arrives in didReceiveMessageResult.
	 */
	private void submitUserMessage(String msgTxt){
		
		String userId = loginPreferences.getString("userId",null);
		

		if(checkInternet(context)){
			showProgressDialog(context, "Please Wait...");
			AquaWebService.sendMessage(this,userId, conference.getId()+"", msgTxt);
		}else{
			showHintDialog(context, "Internet not available. Please enable internet and try again...", "Alert!");
		}
		
		
	}

	/**
	 * Submitting always stores the trimmed text and dismisses the dialog before addConference
	 * validates it. An empty entry therefore closes the dialog and shows a hint, and the next
	 * opening prefills the empty text.
	 */
	private void getPresenterId(){

		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.get_presenter_id);
		d.setTitle("Enter Presenter Id");
		final EditText presntId = (EditText) d.findViewById(R.id.editText1);
		if(presenterId!=null){
			presntId.setText(presenterId);
		}
		Button add =(Button) d.findViewById(R.id.button1);

		add.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenterId = presntId.getText().toString().trim();
				d.dismiss();
				addConference();
			}
		});

		d.show();

	}

	/**
	 * Called only from the dialog's submit handler, which assigns presenterId first, so it is
	 * non-null here. An empty id stops before any request is made or any progress dialog is shown.
	 */
	private void addConference(){

		String userId = loginPreferences.getString("userId",null);
		
		if(presenterId.length()==0){
			showHintDialog(context, "Please enter the Reference Id", "Alert!");
			return;
		}
		
		if(checkInternet(context)){
			showProgressDialog(context, "Please Wait...");
			AquaWebService.addMyConference(this,userId, conference.getId()+"", presenterId);
		}else{
			showHintDialog(context, "Internet not available. Please enable internet and try again...", "Alert!");
		}
	}

	/**
	 * A null response means the request got no reply. A JSON error still hides the progress
	 * dialog.
	 */
	public void didReceiveAddConference(JSONObject response){

		if(response==null){
			showHintDialog(context,"Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}

		try {
			String r = response.getString("result");
			// The result is matched with contains, so any result string containing "true" counts
			// as success.
			if(r.contains("true")){
				showHintDialog(context,"Conference added successfully", "Success!");
				// Sets a flag for other screens to see in loginPrefs; commit writes it
				// synchronously.
				loginPrefsEditor.putBoolean("reloadMyConfFragment", true);
				loginPrefsEditor.commit();
			}else{
				// If the reply has no "error" key, getString throws, the catch only logs, and no
				// dialog is shown, but the progress dialog is still hidden below.
				String error = response.getString("error");
				showHintDialog(context, error, "Alert!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hideProgressDialog();
	}

	/**
	 * Parsing fills the conference first, then rebuilds the people rows and banners. Title,
	 * description, main image and info line are set after the try block, so they are applied even
	 * when the result is not true or parsing stops partway; in that case they use whatever the
	 * conference already holds.
	 */
	@SuppressLint("SimpleDateFormat")
	public void didReceiveConference(JSONObject response){

		if(response==null){
			showHintDialog(context,"Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}

		try {
			if(response!=null && response.getString("result").contains("true")){

				String banner=null;
				String image=null;

				// These are base paths joined to file names with "/". For example, base "img" and
				// file "a.jpg" give "img/a.jpg". The main banner and the hall map use the
				// conference base path; the banner list uses the banner base path.
				banner = response.getString("banner_image_path");
				image = response.getString("conference_image_path");

				JSONObject conf = response.getJSONObject("conference");

				conference.setUid(conf.getString("uid"));
				conference.setLat(conf.getString("location_lat"));
				conference.setLon(conf.getString("location_lon"));
				conference.setLocatioName(conf.getString("location_name"));
				conference.setBannerImage(image + "/"+ conf.getString("banner_image"));
				conference.setHallImage(image + "/"+ conf.getString("hall_map"));
				conference.setLocationId(conf.getInt("location_id"));
				conference.setId(conf.getInt("id"));
				conference.setInactive(conf.getInt("inactive"));
				conference.setDateTimeFrom(conf.getString("date_time_from"));
				conference.setTitle(conf.getString("title"));
				conference.setDescription(conf.getString("description"));
				conference.setTimeStamp(conf.getString("time_stamp"));
				conference.setDateTimeTo(conf.getString("date_time_to"));
				conference.setTimeTablePath(conf.getString("timetable"));

				// The presenters field is read as text and parsed into a JSONArray; the panelists,
				// charpersons and banners fields are handled the same way.
				JSONArray presenterArray = new JSONArray(conf.getString("presenters"));


				// The hall map path is never empty after the prefix join above, so the server's
				// own file name is checked.
				if(conf.getString("hall_map").length()==0){
					hallMap.setVisibility(View.GONE);
				}

				// Clearing first makes the presenter list match this reply rather than the
				// presenters carried in from the intent.
				conference.getPresenterList().clear();
				for(int i=0;i<presenterArray.length();i++){

					JSONObject presenter = presenterArray.getJSONObject(i);

					Presenter pr = new Presenter();
					pr.setPresenterId(presenter.getInt("presenter_id"));
					pr.setPresenterName(presenter.getString("presenter_name"));
					pr.setPresenterQualifications(presenter.getString("presenter_qualifications"));
					pr.setPresenterTitle(presenter.getString("presenter_title"));

					conference.getPresenterList().add(pr);
				}

				JSONArray panelistArray = new JSONArray(conf.getString("panelists"));
				for(int i=0;i<panelistArray.length();i++){

					JSONObject panalist = panelistArray.getJSONObject(i);

					Presenter pl = new Presenter();
					pl.setPresenterId(panalist.getInt("presenter_id"));
					pl.setPresenterName(panalist.getString("presenter_name"));
					pl.setPresenterQualifications(panalist.getString("presenter_qualifications"));
					pl.setPresenterTitle(panalist.getString("presenter_title"));

					conference.getPanelistList().add(pl);
				}

				JSONArray chairPersonArray = new JSONArray(conf.getString("charpersons"));
				for(int i=0;i<chairPersonArray.length();i++){

					JSONObject chairPerson = chairPersonArray.getJSONObject(i);

					Presenter ch = new Presenter();
					ch.setPresenterId(chairPerson.getInt("presenter_id"));
					ch.setPresenterName(chairPerson.getString("presenter_name"));
					ch.setPresenterQualifications(chairPerson.getString("presenter_qualifications"));
					ch.setPresenterTitle(chairPerson.getString("presenter_title"));

					conference.getChairPersonList().add(ch);
				}

				
				JSONArray bannerArray = new JSONArray(conf.getString("banners"));

				for(int i=0;i<bannerArray.length();i++){

					JSONObject banner1 = bannerArray.getJSONObject(i);
					Banner b = new Banner();
					b.setImagePath(banner + "/"+ banner1.getString("image_path"));
					conference.getBannerList().add(b);
				}
				// Each row reads "Title Name (Qualifications)". For example, title "Dr", name
				// "Lee" and qualifications "PhD" give "Dr Lee (PhD)". The underline marks the row
				// as clickable, and the tag carries the id that onClick reads back.
				for(int i=0;i<conference.getPresenterList().size();i++){

					TextView tv = new TextView(context);
					LayoutParams params1 = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
					params1.setMargins(0, 10, 0, 0);
					tv.setLayoutParams(params1);
					tv.setText(conference.getPresenterList().get(i).getPresenterTitle()+" "+
							conference.getPresenterList().get(i).getPresenterName() + " " +
							"("+conference.getPresenterList().get(i).getPresenterQualifications()+")");
					tv.setTag(conference.getPresenterList().get(i).getPresenterId());
					tv.setTextSize(14);
					tv.setTextColor(Color.WHITE);
					tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					presenters.addView(tv);

					tv.setOnClickListener(this);
				} 
				// With no presenters, both the container and its label are hidden; chairpersons
				// and panelists below follow the same rule.
				if(conference.getPresenterList().size()==0){
					presenters.setVisibility(View.GONE);
					lblPresent.setVisibility(View.GONE);
				}

				for(int i=0;i<conference.getChairPersonList().size();i++){

					TextView tv = new TextView(context);
					LayoutParams params1 = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
					params1.setMargins(0, 10, 0, 0);
					tv.setLayoutParams(params1);
					tv.setText(conference.getChairPersonList().get(i).getPresenterTitle()+" "+
							conference.getChairPersonList().get(i).getPresenterName() + " " +
							"("+conference.getChairPersonList().get(i).getPresenterQualifications()+")");
					tv.setTag(conference.getChairPersonList().get(i).getPresenterId());
					tv.setTextSize(14);
					tv.setTextColor(Color.WHITE);
					tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				
					chairPerson.addView(tv);
					tv.setOnClickListener(this);
				} 

				if(conference.getChairPersonList().size()==0){
					chairPerson.setVisibility(View.GONE);
					lblChariPerson.setVisibility(View.GONE);
				}
				for(int i=0;i<conference.getPanelistList().size();i++){

					TextView tv = new TextView(context);
					LayoutParams params1 = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
					params1.setMargins(0, 10, 0, 0);
					tv.setLayoutParams(params1);
					tv.setText(conference.getPanelistList().get(i).getPresenterTitle()+" "+
							conference.getPanelistList().get(i).getPresenterName() + " " +
							"("+conference.getPanelistList().get(i).getPresenterQualifications()+")");
					tv.setTag(conference.getPanelistList().get(i).getPresenterId());
					tv.setTextSize(14);
					tv.setTextColor(Color.WHITE);
					tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					
					panalist.addView(tv);
					tv.setOnClickListener(this);
				} 

				if(conference.getPanelistList().size()==0){
					panalist.setVisibility(View.GONE);
					lblPanalist.setVisibility(View.GONE);
				}

				// AQuery loads each banner URL into its ImageView, and each view is added to the
				// flipper in list order.
				AQuery aq = new AQuery(context);
				for(int i=0;i<conference.getBannerList().size();i++){
				ImageView imageView = new ImageView(context);
				
				imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageDrawable(null);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setBackgroundColor(Color.BLACK);
				imageView.setPadding(3, 3, 3, 3);
				
				imageView.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				aq.id(imageView).image(conference.getBannerList().get(i).getImagePath());
				
				myViewFlipper.addView(imageView);
				
				imageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
					}
				});

			}
			// Flipping is configured and started only on a true result, after every banner view
			// has been added. Each banner shows for 5000 ms, that is, five seconds.
			myViewFlipper.setAutoStart(true);
			myViewFlipper.setInAnimation(context, R.anim.in_from_left);
			myViewFlipper.setOutAnimation(context, R.anim.out_to_right);
			
			myViewFlipper.setFlipInterval(5000);
			myViewFlipper.startFlipping();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		confTitle.setText(conference.getTitle());
		confDesc.setText(conference.getDescription());

		AQuery aq = new AQuery(this); 
		aq.id(R.id.main_img).image(conference.getBannerImage());

		// date_time_from is parsed with Locale.ENGLISH. If parsing fails, d stays null and the
		// info line keeps its layout text.
		String date = conference.getDateTimeFrom();
		final String CURRENT_FORMAT = "yyyy-MM-dd HH:mm:ss";
		 
		SimpleDateFormat sdf = new SimpleDateFormat(CURRENT_FORMAT, Locale.ENGLISH);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (d != null) {
			
			// A 12-hour clock with an AM/PM marker: a parsed time of 14:30:00 formats as "02:30
			// PM".
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
			
				String hour = sdf2.format(d);
				 System.out.println("Hour: " + hour);

				 Calendar cal = Calendar.getInstance();
				cal.setTime(d);
				// Calendar.MONTH is zero-based, so March gives 2, and that index is what theMonth
				// receives.
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				
				// With month index 2, day 5, hour "02:30 PM" and location "Hall A", the line is
				// theMonth(2) followed by " 5 | 02:30 PM @Hall A".
				String info_line = theMonth(month)+" "+day + " "+ "|" +" " + hour + " @" + conference.getLocatioName();
				infoLine.setText(info_line);
			
		}
		
		hideProgressDialog();
	}

	/**
	 * Mirrors didReceiveAddConference: a null reply shows a hint, and a result containing "true"
	 * counts as success. A missing "error" key only logs, and the progress dialog is hidden in
	 * every handled case. Unlike the add callback, it writes no preference.
	 */
	public void didReceiveMessageResult(JSONObject result){

		if(result==null){
			showHintDialog(context,"Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}


		try {

			String resultVal = result.getString("result");
			if(resultVal.contains("true")){

				showHintDialog(context, "Message sent successfully", "Success!");
			}else{

				showHintDialog(context, result.getString("error"), "Alert!");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		hideProgressDialog();
	}

}
