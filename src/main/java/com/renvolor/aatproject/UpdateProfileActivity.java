/*
 * Profile edit screen that fills its fields from the "loginPrefs" preferences and sends changes to
 * the server. Only first name, last name and phone are editable: the reference number field is
 * hidden and the email field is disabled. updateProfile saves the trimmed inputs in fields and
 * sends them with the stored userId. When the reply reports success, didReceiveUpdateDetails
 * writes those same fields back to the preferences, so the screen and stored profile only change
 * after the server agrees.
 */
package com.renvolor.aatproject;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvolor.aatproject.service.AquaWebService;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileActivity extends BaseActivity implements
		View.OnClickListener {

	EditText fname, lastname, password, email, refNumber, phone;

	LinearLayout update;

	ImageView back;
	
	UpdateProfileActivity context;
	
	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;

	/**
	 * Hold the values sent by updateProfile until the reply arrives. A second tap before the reply
	 * replaces them.
	 */
	String entFName,entLastname,entRefNumber,entRefPhone;
	
	View confLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_screen);

		initComponants();
		setlistners();
	}

	private void initComponants() {
		context=this;
		
		fname = (EditText) findViewById(R.id.fname);
		lastname = (EditText) findViewById(R.id.sname);
		password = (EditText) findViewById(R.id.password);
		email = (EditText) findViewById(R.id.email);
		refNumber = (EditText) findViewById(R.id.ref_num);
		// Hidden but still filled from preferences, so the stored reference number is sent back
		// unchanged.
		refNumber.setVisibility(View.GONE);
		phone = (EditText) findViewById(R.id.phone);

		update = (LinearLayout) findViewById(R.id.update);
		
		back = (ImageView) findViewById(R.id.imageView1);

		 loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		 loginPrefsEditor = loginPreferences.edit();
		 
		 // Missing keys give null, and EditText.setText(null) shows an empty field.
		 String fNameVal = loginPreferences.getString("first_name", null);
		 String phoneVal = loginPreferences.getString("phone", null);
		 String userNameVal = loginPreferences.getString("username", null);
		 String emailVal = loginPreferences.getString("email", null);
		 String refVal = loginPreferences.getString("ref_no", null);
		 String lastnameVal = loginPreferences.getString("last_name", null);

		 fname.setText(fNameVal);
		 lastname.setText(lastnameVal);
		 email.setText(emailVal);
		 refNumber.setText(refVal);
		 phone.setText(phoneVal);
		 
		 // The email is shown for reference only. It is not part of the update request or of the
		 // values saved afterwards.
		 email.setEnabled(false);
	}

	private void setlistners() {
		update.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void updateProfile() 
	{
		// May be null if no login was stored. It is passed to the request as is.
		String userId = loginPreferences.getString("userId", null);
		 
		entFName = fname.getText().toString().trim();
		 entLastname = lastname.getText().toString().trim();
		String entPassword = password.getText().toString().trim();
		String entEmail = email.getText().toString().trim();
		entRefNumber = refNumber.getText().toString().trim();
		entRefPhone = phone.getText().toString().trim();

		// First name is the only required field. Input that is only spaces becomes empty after
		// trim and is rejected here.
		if (entFName.length() == 0) {
			showHintDialog(context, "Please enter your first name","Alert!");
			return;
		}
		if (entLastname == null) {
			entLastname = "";
		}
		if (entRefNumber == null) {
			entRefNumber = "";
		}
		if (entRefPhone == null) {
			entRefPhone = "";
		}

		if (checkInternet(context)) {
			showProgressDialog(context, "Please Wait...");
			AquaWebService.updateUser(context,userId, entFName, entLastname, entRefNumber,
					entRefPhone);
		} else {
			showHintDialog(context,
					"Internet not available. Please enable internet and try again...",
					"Alert!");
		}
	}

	public void onClick(View v) {
		// Clicks from any view other than the update button or the back image are ignored.
		switch (v.getId()) {

		case R.id.update:
			updateProfile();
			break;
		case R.id.imageView1:
			finish();
			break;
		}
	}

	/**
	 * Callback for the update request; preferences change only after the server reports success,
	 * using the values captured in updateProfile.
	 */
	public void didReceiveUpdateDetails(JSONObject response) {
		if (response == null) {
			showHintDialog(context, "Server failed to respond", "Alert!");
			hideProgressDialog();
			return;
		}
		try {
			if (response != null) {
				// A substring test on "result", so any value containing "true" counts as success.
				if (response.getString("result").contains("true")) {
					showHintDialog(context,
							"Profile Updated Successfully", "Success!");
					
					// Saves the values captured when the request was sent, not the current field
					// contents. Email and username keys are left as they were.
					loginPrefsEditor.putString("first_name", entFName);
					loginPrefsEditor.putString("phone", entRefPhone);
					loginPrefsEditor.putString("ref_no", entRefNumber);
					loginPrefsEditor.putString("last_name", entLastname);
					loginPrefsEditor.commit();
					
				} else {
					showHintDialog(context, response.getString("error"),
							"Alert!");
				}
			}
		} catch (JSONException e) {
			// A parse failure shows no message, but the progress dialog below is still hidden.
			e.printStackTrace();
		}
		hideProgressDialog();
	}
	
	

	/**
	 * Closes the screen only for the positive button. Any other button just dismisses the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;
			}
		}
	};

}
