/*
 * Tests whether a whole string matches Android's standard email-address pattern.
 */
package com.renvolor.aatproject.util;

import android.util.Patterns;

public class Config {

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
