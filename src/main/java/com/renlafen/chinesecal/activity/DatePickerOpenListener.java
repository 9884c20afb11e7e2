package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker that starts at today; each accepted date reloads the view.
 */
final class DatePickerOpenListener
implements View.OnClickListener
{
	Bestdoornot host;

	DatePickerOpenListener(Bestdoornot paramBestdoornot)
	{
		host = paramBestdoornot;
	}

	@Override
	public final void onClick(View paramView)
	{
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(System.currentTimeMillis());

		// Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH.
		new DatePickerDialog(host, new DateSetListener(this), localCalendar.get(1), localCalendar.get(2), localCalendar.get(5)).show();
	}
}
