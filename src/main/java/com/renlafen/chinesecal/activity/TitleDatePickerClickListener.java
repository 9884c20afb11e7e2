/*
 * Opens a date picker set to today's date when the title is tapped. The chosen date goes to
 * DatePickedListener, which reaches the main activity through this listener's activity field.
 */
package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

final class TitleDatePickerClickListener implements OnClickListener {

	MainActivity activity;
	
	TitleDatePickerClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		
		final DatePickerDialog dialog = new DatePickerDialog(activity,
				new DatePickedListener(this),
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

}
