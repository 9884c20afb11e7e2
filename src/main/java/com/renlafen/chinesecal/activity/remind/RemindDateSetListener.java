/*
 * Takes the date chosen in the standalone date dialog and stores it in the reminder. It keeps the
 * time of day already held in remind.remindTime, then stores the "yyyy-MM-dd" text in both the
 * picker helper and the reminder, mirrors it to AppConfig, and refreshes the edit list.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.renlafen.chinesecal.state.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class RemindDateSetListener implements DatePickerDialog.OnDateSetListener {
	private DateTimePickerDialogs owner;
	RemindDateSetListener(DateTimePickerDialogs owner){
		this.owner=owner;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(owner.remind.remindTime);	
		// Only year, month and day change: picking March 5 for a 09:30 reminder gives March 5
		// 09:30.
		calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
		 long time =  calendar.getTime().getTime();  
		 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
		 owner.dateText=format.format(calendar.getTime());
		 owner.remind.dateText=format.format(calendar.getTime());
		 AppConfig.remindDateStr=owner.remind.dateText;
		 owner.remind.remindTime=calendar.getTimeInMillis();	
		 owner.remind.adapter.notifyDataSetChanged();
	}
}
