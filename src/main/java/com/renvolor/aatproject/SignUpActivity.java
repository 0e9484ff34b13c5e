/*
 * Registers a new user. onClick sends the sign-up button to signUp and the back image to finish.
 * signUp validates the form and sends the fields through AquaWebService.signUserUp.
 * didReceiveSignUpDetails shows a confirmation dialog on success, whose OK button closes the
 * screen through dialogClickListener; otherwise it shows the server's error.
 */
package com.renvolor.aatproject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvolor.aatproject.service.AquaWebService;
import com.renvolor.aatproject.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener
{
	SignUpActivity context;
	
	LinearLayout signUp;
	
	ImageView back;
	
	EditText fname;
	
	EditText lastname;
	
	EditText password;
	
	EditText confPassword;
	
	EditText email;
	
	EditText refNumber;
	
	EditText phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up_screen);
		initComponants();
		setlistners();
	}
	
	private void initComponants()
	{
		context = this;
		fname = (EditText) findViewById(R.id.fname);
		lastname = (EditText) findViewById(R.id.sname);
		password = (EditText) findViewById(R.id.password);
		confPassword = (EditText) findViewById(R.id.conf_password);
		email = (EditText) findViewById(R.id.email);
		refNumber = (EditText) findViewById(R.id.ref_num);
		phone = (EditText) findViewById(R.id.phone);
		signUp = (LinearLayout) findViewById(R.id.signup);
		back = (ImageView) findViewById(R.id.imageView1);
	}
	
	private void setlistners()
	{
		signUp.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	
	/**
	 * Only the positive button finishes the activity; any other button just dismisses the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				finish();
			}
		}
	};
	
	private void signUp()
	{
		String fnameStr = fname.getText().toString().trim();
		String snameStr = lastname.getText().toString().trim();
		String passStr = password.getText().toString().trim();
		String confPassStr = confPassword.getText().toString().trim();
		String emailStr = email.getText().toString().trim();
		String refNumStr = refNumber.getText().toString().trim();
		// Every field is trimmed before checking, so "abc " and "abc" count as the same password.
		String phoneStr = phone.getText().toString().trim();
		
		// The checks stop at the first failure, in this order: first name, password, confirmation,
		// match, empty email, then email format. Last name, reference number and phone are
		// optional and may be sent as empty strings.
		if (fnameStr.length() == 0)
		{
			showHintDialog(context,
					"Please enter your first name", "Alert!");
		}
		else
		{
			if (snameStr == null)
				snameStr = "";
			if (passStr.length() == 0)
			{
				showHintDialog(context,
						"Please enter the password", "Alert!");
			}
			else if (confPassStr.length() == 0)
			{
				showHintDialog(context,
						"Please confirm your password", "Alert!");
			}
			else if (!passStr.equals(confPassStr))
			{
				showHintDialog(context,
						"Passwords entered do mot match, please enter again.",
						"Alert!");
			}
			else if (emailStr.length() == 0)
			{
				showHintDialog(context,
						"Please enter email address", "Alert!");
			}
			else if (!Config.isEmailValid(emailStr))
			{
				showHintDialog(context,
						"Please enter a valid email address",
						"Alert!");
			}
			else
			{
				if (refNumStr == null)
					refNumStr = "";
				if (phoneStr == null)
					phoneStr = "";
				// The progress dialog is only shown when a request is actually sent.
				if (checkInternet(context))
				{
					showProgressDialog(context, "Please Wait...");
					AquaWebService.signUserUp(context, fnameStr,
							snameStr, passStr, emailStr, refNumStr, phoneStr);
					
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
			case R.id.imageView1:
				finish();
				break;
			case R.id.signup:
				signUp();
				break;
			
			default:
				break;
		}
	}
	
	public void didReceiveSignUpDetails(JSONObject result)
	{
		
		try
		{
			// This check sits inside the try, so a null reply returns after hiding the dialog and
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
				// Success here is a substring match on "success", whereas SignInActivity checks
				// for "true".
				if (result.getString("result").contains("success"))
				{
					// The activity stays open until OK is pressed; hideProgressDialog below still
					// runs right after the dialog is shown.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(
							"User registered successfully. A confirmation email has been sent to the email that your provided. Please confirm the registration to log in")
							.setPositiveButton("Ok", dialogClickListener)
							 .show();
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
			
			// A reply missing "result", or missing "error" on failure, ends here and shows a
			// generic message instead.
			e.printStackTrace();
			showHintDialog(context, "Server response could not be read", "Alert!");
			
		}
		hideProgressDialog();
	}
}
