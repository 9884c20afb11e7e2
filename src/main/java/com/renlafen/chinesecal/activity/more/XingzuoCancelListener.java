/*
 * When the daily xingzuo time picker is cancelled, this listener saves the activity's current
 * xingzuoDailyTime again under "xingzuodailytime" and rebuilds the reminder bean with that time.
 * It reschedules the xingzuo alarm when AppConfig.xingzuoOpen is set, then redraws the row.
 * XingzuoTimeSetListener updates the same field on a confirmed pick, so a cancel keeps the last
 * confirmed time.
 */
package com.renlafen.chinesecal.activity.more;

import android.content.DialogInterface;

import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyViewHolder;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;

final class XingzuoCancelListener implements
        android.content.DialogInterface.OnCancelListener {

    private final DailyViewHolder holder;
    private MoreItemClickListener host;

    XingzuoCancelListener(MoreItemClickListener host,
            final DailyViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Writing back the unchanged field keeps the preference in step with what the label shows.
        CalendarUtil.saveLongPreference(host.activity, "xingzuodailytime",
                host.activity.xingzuoDailyTime);
        final Dailyxingzuobean mDailyxingzuobean = new Dailyxingzuobean();
        mDailyxingzuobean.tid = AppIds.dailyXingzuoId;
        mDailyxingzuobean.tiptime = host.activity.xingzuoDailyTime;
        // Seven entries holding 0 through 6, matching the array built by XingzuoTimeSetListener.
        mDailyxingzuobean.isReClock = new int[7];
        for (int i = 0; i < mDailyxingzuobean.isReClock.length; i++) {
            mDailyxingzuobean.isReClock[i] = i;
        }
        if (AppConfig.xingzuoOpen) {
            More.scheduleXingzuoAlarm(host.activity, mDailyxingzuobean);
        }
        // The label reverts to the stored time. If nothing was ever stored, that time is 0.
        holder.that.setText(host.activity.timeFormat.format(mDailyxingzuobean.tiptime)
                + " 每天");
    }
}
