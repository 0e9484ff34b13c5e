/*
 * Menu screen whose buttons each open another screen. Four of them open MainActivity with a
 * different extra, and that extra alone tells the screens apart. The sign-in button first clears
 * the stored login state in the "loginPrefs" preferences, then opens SignInActivity and closes
 * this screen.
 */
package com.renvolor.aatproject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class LandingScreen extends  BaseActivity  implements View.OnClickListener{
	
	Button allConf;
	Button myConf;
	Button locations;
	Button news;
	Button sponsors;
	Button presenters;
	Button myProfile;
	Button signIn;
	LandingScreen context;
	/**
	 * The same "loginPrefs" file that MyConferencesFragment reads userId from.
	 */
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_screen);
		initComponants();
		setlistners();
	}
	
	private void setlistners() {
		
		allConf.setOnClickListener(this);
		myConf.setOnClickListener(this);
		presenters.setOnClickListener(this);
		signIn.setOnClickListener(this);
		myProfile.setOnClickListener(this);
		locations.setOnClickListener(this);
		news.setOnClickListener(this);
		sponsors.setOnClickListener(this);
		
	}
	private void initComponants() {
		context=this;
		
		allConf=(Button) findViewById(R.id.all_conf);
		myConf=(Button) findViewById(R.id.my_conf);
		presenters=(Button) findViewById(R.id.presenters);
		signIn=(Button)findViewById(R.id.sign_in);
		myProfile=(Button)findViewById(R.id.my_profile);
		locations=(Button)findViewById(R.id.locations);
		news=(Button) findViewById(R.id.news);
		sponsors=(Button)findViewById(R.id.sponsors);
		
		loginPreferences = getSharedPreferences("loginPrefs",
				Context.MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_conf:
			// Key and value of the extra are the same string; only the extra differs between the
			// MainActivity buttons.
			Intent intent = new Intent(context,MainActivity.class);
			intent.putExtra("confList", "confList");
			startActivity(intent);
			break;
		case R.id.my_conf:
			Intent intent2 = new Intent(context,MainActivity.class);
			intent2.putExtra("myConf", "myConf");
			startActivity(intent2);
			break;
		case R.id.presenters:
			Intent intent1 = new Intent(context,MainActivity.class);
			intent1.putExtra("presenters", "presenters");
			startActivity(intent1);
			break;
		case R.id.sign_in:
			// Marks the user as logged out and sets userId to null, which SharedPreferences treats
			// as removing the key. commit writes the change before SignInActivity starts.
			loginPrefsEditor.putBoolean("userLoggedIn", false);
			loginPrefsEditor.putString("userId", null);
			loginPrefsEditor.commit();
			startActivity(new Intent(context,SignInActivity.class));
			// Finishing removes this screen from the back stack, so going back from sign-in does
			// not return here.
			finish();
			break;
        case R.id.my_profile:
			startActivity(new Intent(context,UpdateProfileActivity.class));
			break;
        case R.id.locations:
        	// The locations button opens the gallery screen.
        	startActivity(new Intent(context,GalleryActivity.class));
        	break;
        case R.id.news:
        	Intent intent3 = new Intent(context,MainActivity.class);
        	intent3.putExtra("news", "news");
        	startActivity(intent3);
        	break;
        case R.id.sponsors:
        	startActivity(new Intent(context,SponsorsActivity.class));
        	break;

		default:
			break;
		}
		
	}

}
