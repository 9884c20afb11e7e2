/*
 * Restores the first daily reminder row when its time picker is cancelled. The row label shows the
 * More activity's bestDailyTime, that time is saved back under bestdailytime, and the weekly
 * alarms are scheduled again if AppConfig.bestRemindOpen is set. All shared state is reached
 * through the click listener that created this object.
 */
package com.renlafen.chinesecal.activity.more;

import android.content.DialogInterface;

import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyViewHolder;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.state.AppConfig;

final class DailyBestTimeCancelListener implements DialogInterface.OnCancelListener {

	MoreItemClickListener outer;
	private DailyViewHolder holder;

	DailyBestTimeCancelListener(final MoreItemClickListener o,
			DailyViewHolder holder) {
		outer = o;
		this.holder = holder;
	}

	/**
	 * 最佳时间取消操作
	 */
	@Override
	public final void onCancel(final DialogInterface datePickerDialog) {
		// 最佳时间
		holder.that.setText(new StringBuilder(
				outer.activity.timeFormat.format(outer.activity.bestDailyTime))
				.append(" 每天").toString());

		// Writes back the time stored when the picker opened; with no prior save it stores 0.
		CalendarUtil.saveLongPreference(outer.activity, "bestdailytime",
				outer.activity.bestDailyTime);

		DailyRemindbean remindbean = new DailyRemindbean();
		// The same fixed tid as DailyBestTimeSetListener. Equal request codes with
		// FLAG_UPDATE_CURRENT make both paths address the same PendingIntents, so alarms are
		// replaced rather than added.
		remindbean.tid = 778899;
		remindbean.tiptime = outer.activity.bestDailyTime;
		// Seven entries, 0 to 6, send scheduleRemindAlarm into its weekly branch, which sets one
		// repeating alarm per entry.
		remindbean.isReClock = new int[7];
		for (int i = 0; i < remindbean.isReClock.length; i++) {
			remindbean.isReClock[i] = i;
		}

		if (AppConfig.bestRemindOpen) {
			More.scheduleRemindAlarm(outer.activity, remindbean);
		}
	}
}
