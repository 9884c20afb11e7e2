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

	DatePickerOpenListener(Bestdoornot activity)
	{
		host = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		new DatePickerDialog(host, new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
