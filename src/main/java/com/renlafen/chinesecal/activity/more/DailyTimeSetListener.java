/*
 * Handles a confirmed pick in the daily note time dialog by turning the chosen hour and minute
 * into a timestamp. It stores that timestamp in both activity fields and in the "notedailytime"
 * preference, reschedules the note alarm when reminders are on, and shows the time with the daily
 * suffix in the row. The shared Calendar is reused across picks and reset on each call.
 */
package com.renlafen.chinesecal.activity.more;

import android.widget.TimePicker;

import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyViewHolder;
import com.renlafen.chinesecal.bean.DailyNotebean;

import java.util.Calendar;

final class DailyTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {

    private final Calendar calendar;
    private final DailyViewHolder holder;
    private MoreItemClickListener host;

    DailyTimeSetListener(final MoreItemClickListener host,
            final Calendar calendar,
            final DailyViewHolder holder) {
        this.host = host;
        this.calendar = calendar;
        this.holder = holder;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay,
            final int minute) {
        // Starting from now keeps the date part as today; picking 8:30 gives today's 08:30:00.000
        // in epoch milliseconds, even if that moment has already passed.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared so the stored time falls exactly on the chosen
        // minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The field is kept equal to the stored time, which DailyCancelListener writes back.
        host.activity.newRemindTime = calendar.getTimeInMillis();
        host.activity.noteDailyTime = host.activity.newRemindTime;
        CalendarUtil.saveLongPreference(host.activity, "notedailytime",
                host.activity.newRemindTime);
        final DailyNotebean dailyNotebean = new DailyNotebean();
        dailyNotebean.tid = AppIds.dailyNoteId;
        dailyNotebean.tiptime = host.activity.newRemindTime;
        dailyNotebean.isReClock = new int[7];
        for (int i = 0; i < dailyNotebean.isReClock.length; i++) {
            dailyNotebean.isReClock[i] = i;
        }
        if (AppConfig.noteRemindOpen) {
            More.scheduleNoteAlarm(host.activity, dailyNotebean);
        }

        holder.that.setText(host.activity.timeFormat.format(dailyNotebean.tiptime) + " 每天");
    }
}
