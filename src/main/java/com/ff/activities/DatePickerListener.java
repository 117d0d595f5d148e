/*
 * Writes the date chosen in a date picker dialog into the edited contact's birthday, then
 * refreshes the activity's views.
 */
package com.ff.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener
{
	/* Associated activity */
	private EditSelfContactActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	DatePickerListener(final EditSelfContactActivity activity)
	{
		this.activity = activity;
	}
	
	/*
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth)
	{
		// Starts from the current moment, so the stored birthday keeps today's time of day.
		// monthOfYear is zero-based like Calendar.MONTH, so picking 5 March passes 2 through
		// unchanged.
		Calendar birthday = Calendar.getInstance();
		birthday.set(Calendar.YEAR, year);
		birthday.set(Calendar.MONTH, monthOfYear);
		birthday.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		this.activity.contact.setBirthday(birthday.getTime());
		this.activity.updateViews();
	}
}
