/*
 * Takes the date chosen in the title date picker. For years 1901 to 2049 it makes that date the
 * selection and moves the main calendar to its month. Any other year only shows a toast.
 */
package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.renlafen.chinesecal.R;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	private TitleDatePickerClickListener pickerListener;
	
	DatePickedListener(TitleDatePickerClickListener d) {
		pickerListener = d;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		final Calendar c = Calendar.getInstance();
		// The date is read back from the picker view, not from the callback arguments, and passed
		// through Calendar before use.
		c.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
		final int y = c.get(Calendar.YEAR);
		final int m = c.get(Calendar.MONTH);
		final int d = c.get(Calendar.DAY_OF_MONTH);
		
		// Both bounds are exclusive, so 1900 and 2050 are rejected.
		if (y > 1900 && y < 2050) {
			pickerListener.activity.keepDayOfMonth = true;
			MainActivity.selectedYear = y;
			MainActivity.selectedMonth = m;
			MainActivity.selectedDay = d;
			pickerListener.activity.displayedMonth = MainActivity.selectedMonth;
			pickerListener.activity.displayedYear = MainActivity.selectedYear;
			// Jumps to the picked month. keepDayOfMonth is true only while this runs.
			pickerListener.activity.showPreviousMonth();
			pickerListener.activity.keepDayOfMonth = false;
		} else {
			Toast.makeText(pickerListener.activity, pickerListener.activity.getString(R.string.yearsetfalse), Toast.LENGTH_LONG).show();
		}
	}
	
}
