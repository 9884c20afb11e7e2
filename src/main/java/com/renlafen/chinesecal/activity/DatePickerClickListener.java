/*
 * Opens a date picker dialog over the reminder list screen, preset to the current system date. The
 * chosen date then goes to a DatePickerDateSetListener, which reaches the screen through this
 * listener's display field.
 */
package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/********************************************************
 *日历上日期的点击响应监听器
 *
 *
 ******************************************************/
final class DatePickerClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that DatePickerDateSetListener can read and update the screen through
	 * this listener.
	 */
	RemindListDisplay display;

	DatePickerClickListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
    public final void onClick(View view) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based (January is 0), which is the same form DatePickerDialog
		// takes.
		int month = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(display,
				new DatePickerDateSetListener(this), year, month, dayOfMonth);
		dialog.show();
	}
}
