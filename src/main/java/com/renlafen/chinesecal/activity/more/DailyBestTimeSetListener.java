/*
 * Applies a time confirmed in the first reminder's picker. It builds today's date at the chosen
 * hour and minute and stores it in the More activity's fields and in preferences. It then relabels
 * the row and, when AppConfig.bestRemindOpen is set, schedules the weekly alarms. The Calendar
 * passed in is reused and overwritten on each call.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyViewHolder;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.state.AppConfig;

import java.util.Calendar;

final class DailyBestTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	MoreItemClickListener outer;
	private DailyViewHolder holder;
	private final Calendar calendar;

	DailyBestTimeSetListener(final MoreItemClickListener o,
			final Calendar calendar, DailyViewHolder holder) {
		this.outer = o;
		this.calendar = calendar;
		this.holder = holder;
	}

	@Override
	public final void onTimeSet(final TimePicker view, final int hourOfDay,
			final int minute) {

		// Resetting to now keeps today's date. Zeroing seconds and milliseconds puts the time
		// exactly on the minute: picking 08:30 at 14:12:45 gives today at 08:30:00.000, which is
		// already past.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// newRemindTime is the value saved and scheduled below.
		outer.activity.newRemindTime = calendar.getTimeInMillis();

		// 最佳时间
		// Kept equal to the stored time, which a later cancel writes back.
		outer.activity.bestDailyTime = outer.activity.newRemindTime;// 每日宜忌
		holder.that.setText(new StringBuilder(
				outer.activity.timeFormat.format(outer.activity.newRemindTime))
				.append(" 每天").toString());

		CalendarUtil.saveLongPreference(outer.activity, "bestdailytime",
				outer.activity.newRemindTime);

		DailyRemindbean remindbean = new DailyRemindbean();
		// Fixed tid shared with DailyBestTimeCancelListener, so both target the same alarms.
		remindbean.tid = 778899;
		remindbean.tiptime = outer.activity.newRemindTime;
		// Seven entries, 0 to 6, select the weekly branch of scheduleRemindAlarm. That branch
		// leaves each first trigger time to CalendarUtil.nextWeekdayTimes rather than to the
		// one-shot past-time check.
		remindbean.isReClock = new int[7];
		for (int i = 0; i < remindbean.isReClock.length; i++) {
			remindbean.isReClock[i] = i;
		}

		// 定时提醒
		if (AppConfig.bestRemindOpen) {
			More.scheduleRemindAlarm(outer.activity, remindbean);
		}
	}
}
