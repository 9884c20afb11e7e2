package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

import java.util.Calendar;
import java.util.Date;

final class DateSetListener
implements DatePickerDialog.OnDateSetListener
{
	private DatePickerOpenListener parent;

	DateSetListener(DatePickerOpenListener paramBestHistoryPopupDialogOnClickAdapter)
	{
		this.parent = paramBestHistoryPopupDialogOnClickAdapter;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
	{
		Calendar calendar = Calendar.getInstance();
		// The date is read back from the picker widget rather than from the callback arguments.
		// The month stays 0-based.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		Date localDate = calendar.getTime();
		localDate.getTime();
		int y = calendar.get(1);
		int m = calendar.get(2);
		int d = calendar.get(5);

		// Only years 1901 to 2049 are accepted; any other year shows a toast and leaves the stored
		// date unchanged.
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
