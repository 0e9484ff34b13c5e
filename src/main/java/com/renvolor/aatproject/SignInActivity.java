/*
 * Signs a user in with email and password. onClick routes the login button to signIn and the
 * sign-up button to SignUpActivity. signIn validates the inputs, gets the Firebase device token
 * and sends all three through AquaWebService.logUserIn. didReceiveSignInDetails stores the
 * returned user in the "loginPrefs" preferences and moves to LandingScreen, or shows the server's
 * error.
 */
package com.renvolor.aatproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renvolor.aatproject.service.AquaWebService;
import com.renvolor.aatproject.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements View.OnClickListener
{
	SignInActivity context;
	
	LinearLayout login;
	
	LinearLayout signUp;
	
	EditText name;
	
	EditText password;
	
	/**
	 * This private preferences file is also read by PresenterFragmnent for "userId".
	 */
	private SharedPreferences loginPreferences;

	private SharedPreferences.Editor loginPrefsEditor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_screen);
		initComponants();
		setlistners();
	}
	
	private void initComponants()
	{
		context = this;
		loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		name = (EditText) findViewById(R.id.name);
		password = (EditText) findViewById(R.id.password);
		login = (LinearLayout) findViewById(R.id.login);
		signUp = (LinearLayout) findViewById(R.id.signup);
	}
	
	private void setlistners()
	{
		login.setOnClickListener(this);
		signUp.setOnClickListener(this);
	}
	
	private void signIn()
	{
		// Both inputs are trimmed, so spaces around the password are not sent.
		String unameStr = name.getText().toString().trim();
		String passStr = password.getText().toString().trim();
		
		// The checks run in order and stop at the first failure: empty email, then malformed email
		// per Config.isEmailValid, then empty password.
		if (unameStr.length() == 0)
		{
			showHintDialog(context, "Please enter email",
					"Alert!");
		}
		else if (!Config.isEmailValid(unameStr))
		{
			showHintDialog(context,
					"Please enter a valid email", "Alert!");
		}
		
		
		else if (passStr.length() == 0)
		{
			showHintDialog(context, "Please enter password",
					"Alert!");
		}
		else
		{
			// The token can be null until Firebase has generated it; TextUtils.isEmpty covers both
			// null and an empty string.
			String deviceToken = FirebaseInstanceId.getInstance()
					.getToken();
			// No progress dialog is opened on this path or the offline one, so none needs hiding.
			if (TextUtils.isEmpty(deviceToken))
			{
				Toast.makeText(context,
						"Device id not generated yet. Please try again.",
						Toast.LENGTH_LONG).show();
			}
			else
			{
				
				if (checkInternet(context))
				{
					showProgressDialog(context,
							"Please Wait...");
					AquaWebService.logUserIn(this, unameStr,
							passStr, deviceToken);
					
				}
				else
				{
					showHintDialog(
							context,
							"Internet not available. Please enable internet and try again...",
							"Alert!");
				}
				
			}
			
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.login:
				signIn();
				break;
			case R.id.signup:
				Intent signUp = new Intent(context, SignUpActivity.class);
				startActivity(signUp);
				break;
			
			default:
				break;
		}
	}
	
	public void didReceiveSignInDetails(JSONObject result)
	{
		
		try
		{
			// The null check sits inside the try, so a null reply hides the dialog and returns
			// before any parsing.
			if (result == null)
			{
				showHintDialog(context,
						"Server failed to respond", "Alert!");
				hideProgressDialog();
				return;
			}
			if (result != null)
			{
				// This is a substring match: any result value containing "true" counts as success.
				if (result.getString("result").contains("true"))
				{
					JSONObject user = result.getJSONObject("user");
					// Only the id is required; a missing profile field is stored empty. LandingScreen
					// starts once the login state is saved.
					loginPrefsEditor.putBoolean("userLoggedIn",
							true);
					loginPrefsEditor.putString("userId",
							user.getString("id"));
					loginPrefsEditor.putString("first_name",
							user.optString("first_name"));
					loginPrefsEditor.putString("phone",
							user.optString("phone"));
					loginPrefsEditor.putString("username",
							user.optString("username"));
					loginPrefsEditor.putString("email",
							user.optString("email"));
					loginPrefsEditor.putString("ref_no",
							user.optString("ref_no"));
					loginPrefsEditor.putString("last_name",
							user.optString("last_name"));
					loginPrefsEditor.commit();
					Intent logIn = new Intent(context, LandingScreen.class);
					startActivity(logIn);
					// finish() closes the sign-in screen after LandingScreen starts; the progress
					// dialog is still hidden below.
					finish();
					
				}
				else
				{
					showHintDialog(context,
							result.getString("error"), "Alert!");
				}
				
			}
			
		}
		catch (JSONException e)
		{
			
			// A reply missing "result", "user", "id" or "error" ends here and shows a generic
			// message.
			e.printStackTrace();
			showHintDialog(context, "Server response could not be read", "Alert!");
			
		}
		hideProgressDialog();
	}
}
