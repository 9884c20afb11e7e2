/*
 * Takes the date chosen in the picker and keeps it only if its year lies inside the allowed range.
 * A kept date is stored in the activity's static current year, month and day and then redrawn. A
 * rejected year shows a toast.
 */
package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

import java.util.Calendar;

final class DateSetListener
implements DatePickerDialog.OnDateSetListener
{
	private DatePickerOpenListener parent;

	DateSetListener(DatePickerOpenListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
	{
		Calendar calendar = Calendar.getInstance();
		// Reads the picker's own fields rather than the callback arguments; the month stays
		// zero-based, as Calendar expects.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int d = calendar.get(Calendar.DAY_OF_MONTH);

		// Both bounds are exclusive: 1901 through 2049 pass, while 1900 and 2050 show the error
		// toast and leave the stored date unchanged.
		if ((y > 1900) && (y < 2050))
		{
			Bestdoornot.currentYear = y;
			Bestdoornot.currentMonth = m;
			Bestdoornot.currentDay = d;

			this.parent.host.showDate(Bestdoornot.currentYear, Bestdoornot.currentMonth, Bestdoornot.currentDay);

		}
		else
		{
			Toast.makeText(this.parent.host, this.parent.host.getString(R.string.yearsetfalse), Toast.LENGTH_LONG).show();
		}
	}
}
