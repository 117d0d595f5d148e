package com.ff.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Extends DatePickerDialog to support maximum date. (Currently it supports only current date.)
 * 
 */
public final class BoundedDatePickerDialog extends DatePickerDialog {

  /**
   * Refreshed each time the selected date changes, so the limit follows the current moment.
   */
  private static Date maxDate = new Date();

  public BoundedDatePickerDialog(Context context, OnDateSetListener callBack, int year,
      int monthOfYear, int dayOfMonth) {
    super(context, callBack, year, monthOfYear, dayOfMonth);
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int month, int day) {
    maxDate = new Date();
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, day);
    Date selectedDate = c.getTime();
    // Any date on or after maxDate is moved back to maxDate.
    if (selectedDate.compareTo(maxDate) >= 0) {
      Calendar maxCal = Calendar.getInstance();
      maxCal.setTime(maxDate);
      updateDate(maxCal.get(Calendar.YEAR), maxCal.get(Calendar.MONTH),
          maxCal.get(Calendar.DAY_OF_MONTH));
    }
  }
}
