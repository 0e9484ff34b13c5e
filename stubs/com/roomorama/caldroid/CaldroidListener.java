/*
 * Stand-in for Caldroid's CaldroidListener (the served Caldroid AAR needs support-v4 22): what a
 * CaldroidFragment tells its user.
 */
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

	public abstract void onSelectDate(Date date, View view);

	public void onChangeMonth(int month, int year) {
	}

	public void onLongClickDate(Date date, View view) {
	}

	public void onCaldroidViewCreated() {
	}
}
