/*
 * A button that keeps a Calendar and shows it in the "yyyy-MM-dd HH:mm" pattern. The constructor
 * makes the button its own click listener and shows the current time. setDate parses text into the
 * calendar. onClick opens a dialog of date and time pickers seeded from the calendar, and its OK
 * button writes the picked values back and refreshes the label. The calendar field is public, so
 * callers read the chosen moment straight from it.
 */
package com.renlafen.chinesecal.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.renlafen.chinesecal.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A button that holds a date and time, shows it as "yyyy-MM-dd HH:mm" and lets the user pick
 * another one when tapped.
 */
public class DateTimeButton extends Button implements View.OnClickListener {
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public Calendar calendar = Calendar.getInstance();

	public DateTimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setText(format.format(calendar.getTime()));
	}

	/** Takes a "yyyy-MM-dd HH:mm" text; text that does not parse leaves the date as it was. */
	public void setDate(String text) {
		try {
			calendar.setTime(format.parse(text));
			setText(format.format(calendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.datetime, null);
		final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
		// With a null listener, turning the pickers changes nothing until OK is pressed, so Cancel
		// leaves the calendar as it was.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		new AlertDialog.Builder(getContext()).setView(layout)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds and milliseconds are zeroed so the stored moment equals the
						// minute shown; picking 20 May 2026 at 08:30 stores 2026-05-20
						// 08:30:00.000.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						calendar.set(Calendar.MILLISECOND, 0);
						setText(format.format(calendar.getTime()));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
