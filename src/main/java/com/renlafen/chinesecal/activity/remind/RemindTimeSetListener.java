/*
 * Takes the hour and minute chosen in the standalone time dialog and sets them on the reminder's
 * time, keeping the date already held in remind.remindTime. It also stores the "HH:mm" text in the
 * reminder and AppConfig and refreshes the edit list.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.renlafen.chinesecal.state.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class RemindTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	private DateTimePickerDialogs owner;
	RemindTimeSetListener(DateTimePickerDialogs owner){
		this.owner=owner;
	}
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(owner.remind.remindTime);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		 SimpleDateFormat format = new SimpleDateFormat("HH:mm");  
		  // Only the seconds are cleared; milliseconds carry over from the previous remindTime.
		  calendar.set(Calendar.SECOND, 0);
		  owner.remind.timeText=format.format(calendar.getTime());		
		 AppConfig.remindTimeStr=owner.remind.timeText;
		 owner.remind.remindTime=calendar.getTimeInMillis();
		 owner.remind.adapter.notifyDataSetChanged();
	}
}
