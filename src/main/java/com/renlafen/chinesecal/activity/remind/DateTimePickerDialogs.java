/*
 * Builds the date and time pickers for the reminder edit screen and writes the user's choices back
 * into the EditRemind it was given. Flag 1 opens a date dialog and flag 2 opens a 24-hour time
 * dialog; both start from the reminder's original time in edit mode and from now otherwise. Their
 * results are handled by separate listener classes. Any other flag builds one combined dialog
 * whose pickers report every change to this object, which rebuilds the time and pushes it to the
 * reminder and AppConfig. onDateChanged needs the pickers and dialog from that combined branch.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.state.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateTimePickerDialogs implements DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	String dateText;
	private TimePicker timePicker;
	private AlertDialog dialog;
	private String dateTimeText;
	private Activity activity;
	EditRemind remind;
	public DateTimePickerDialogs(EditRemind remind,Activity activity){
		this.remind=remind;
		this.activity=activity;
	}
	
	public AlertDialog showDialog(int flag) {
		Calendar calendar = Calendar.getInstance();	
		if (remind.editMode) {
			calendar.setTimeInMillis(remind.originalTime);
		} else {
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		switch (flag) {
		case 1:
			new DatePickerDialog(activity,
					new RemindDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
					.show();
			break;
		case 2:
			new TimePickerDialog(activity,
					new RemindTimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), true).show();
			break;
		default:
			LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater()
					.inflate(R.layout.datetime, null);
			datePicker = (DatePicker) dateTimeLayout
					.findViewById(R.id.datepicker);
			timePicker = (TimePicker) dateTimeLayout
					.findViewById(R.id.timepicker);
			// the combined picker always starts at the current time
			Calendar current = Calendar.getInstance();
			datePicker.init(
					current.get(Calendar.YEAR), current.get(Calendar.MONTH),
					current.get(Calendar.DATE), this);
			timePicker.setCurrentHour(current.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(current.get(Calendar.MINUTE));
			timePicker.setIs24HourView(true);
			timePicker.setOnTimeChangedListener(this);
			// Only the first title; the onDateChanged call below replaces it with the "yyyy-MM-dd
			// HH:mm" text.
			dateTimeText =
					new StringBuilder(String.valueOf(current.get(Calendar.YEAR))).append("-")
							.append(current.get(Calendar.MONTH))
							.append("-").append(current.get(Calendar.DATE))
							.append(" ").append(
									current.get(Calendar.HOUR_OF_DAY))
							.append(":").append(current.get(Calendar.MINUTE))
							.append(current.get(Calendar.SECOND)).toString();
			dialog = new AlertDialog.Builder(activity)
					.setIcon(R.drawable.ic_launcher)
					.setTitle(dateTimeText).setView(dateTimeLayout)
					.setPositiveButton(R.string.action_settings,
							new RemindPositiveListener(this))
					.setNegativeButton(R.string.cancel,
							new RemindNegativeListener(this)).show();
			// Syncs the title, AppConfig.remindTimeStr and remind.remindTime with the starting
			// picker values without waiting for a user change.
			onDateChanged(null, 0, 0, 0);
			return dialog;
		}
		// Flags 1 and 2 return null because those dialogs are shown and handled by their own
		// listeners.
		return null;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		RecordDao mydb =new RecordDao(activity);
		// The five-argument set keeps the seconds and milliseconds of the current moment.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateText = sdf.format(calendar.getTime());
		dialog.setTitle(dateText);
		AppConfig.remindTimeStr=dateText;
		remind.adapter.notifyDataSetChanged();
		remind.remindTime = calendar.getTimeInMillis();														
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

}
