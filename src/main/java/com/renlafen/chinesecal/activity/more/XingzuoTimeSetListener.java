/*
 * Handles a confirmed pick in the daily xingzuo time dialog by building today's timestamp at the
 * chosen hour and minute. It stores that value in tempTime, xingzuoDailyTime and the
 * "xingzuodailytime" preference, reschedules the xingzuo alarm if AppConfig.xingzuoOpen is set,
 * and shows the time with the daily suffix. The Calendar passed in is reset from the clock on
 * every call.
 */
package com.renlafen.chinesecal.activity.more;

import android.widget.TimePicker;

import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyViewHolder;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;

import java.util.Calendar;

final class XingzuoTimeSetListener implements
        android.app.TimePickerDialog.OnTimeSetListener {

    private final Calendar calendar;
    private final DailyViewHolder holder;
    private MoreItemClickListener host;

    XingzuoTimeSetListener( MoreItemClickListener host,
            final Calendar calendar,
            final DailyViewHolder holder) {
        this.host = host;
        this.calendar = calendar;
        this.holder = holder;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay,
            final int minute) {
        // Resetting to now keeps the date as today; choosing 21:05 yields today's 21:05:00.000 in
        // milliseconds, whether or not that time has passed.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds makes the stored value land exactly on the picked
        // minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        host.activity.tempTime = calendar.getTimeInMillis();
        // The field is kept equal to the stored time, which XingzuoCancelListener writes back.
        host.activity.xingzuoDailyTime = host.activity.tempTime;
        CalendarUtil.saveLongPreference(host.activity,
                "xingzuodailytime", host.activity.tempTime);
        final Dailyxingzuobean mDailyxingzuobean = new Dailyxingzuobean();
        mDailyxingzuobean.tid = AppIds.dailyXingzuoId;
        mDailyxingzuobean.tiptime = host.activity.tempTime;
        mDailyxingzuobean.isReClock = new int[7];
        for (int i = 0; i < mDailyxingzuobean.isReClock.length; i++) {
            mDailyxingzuobean.isReClock[i] = i;
        }
        if (AppConfig.xingzuoOpen) {
            More.scheduleXingzuoAlarm(host.activity, mDailyxingzuobean);
        }
        holder.that.setText(host.activity.timeFormat.format(mDailyxingzuobean.tiptime)
                + " 每天");
    }
}
