/*
 * When the daily note time picker is cancelled, this listener writes the activity's current
 * noteDailyTime back to the "notedailytime" preference. It rebuilds the reminder bean from that
 * time, reschedules the note alarm if reminders are on, and redraws the row label.
 * DailyTimeSetListener updates noteDailyTime on a confirmed pick, so a cancel keeps the last
 * confirmed time.
 */
package com.renlafen.chinesecal.activity.more;

import android.content.DialogInterface;

import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyViewHolder;
import com.renlafen.chinesecal.bean.DailyNotebean;

final class DailyCancelListener implements android.content.DialogInterface.OnCancelListener {
    private final DailyViewHolder holder;
    private MoreItemClickListener host;

    DailyCancelListener(MoreItemClickListener host, final DailyViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        CalendarUtil.saveLongPreference(host.activity, "notedailytime",
                host.activity.noteDailyTime);
        final DailyNotebean dailyNotebean = new DailyNotebean();
        dailyNotebean.tid = AppIds.dailyNoteId;
        dailyNotebean.tiptime = host.activity.noteDailyTime;
        // Seven entries holding 0 through 6, the same array that DailyTimeSetListener builds.
        dailyNotebean.isReClock = new int[7];
        for (int i = 0; i < dailyNotebean.isReClock.length; i++) {
            dailyNotebean.isReClock[i] = i;
        }
        if (AppConfig.noteRemindOpen) {
            More.scheduleNoteAlarm(host.activity, dailyNotebean);
        }
        // The label shows the stored time again, not the one turned to in the picker.
        holder.that.setText(host.activity.timeFormat.format(dailyNotebean.tiptime) + " 每天");
    }
}
