/*
 * Sets up default daily alerts for records, notes and the constellation forecast through the
 * StartActivity passed in, then starts or stops the RunActivity service depending on the locale's
 * country. Each alert is created only while its preference key (bestdailytime, notedailytime,
 * xingzuodailytime) reads 0. In that case the code saves today's time at the default hour and
 * minute under the key and passes a bean with that time and isReClock 0–6 to the matching
 * StartActivity setter.
 */
package com.renlafen.chinesecal.activity;

import android.content.Intent;
import android.util.Log;

import com.renlafen.chinesecal.bean.DailyNotebean;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;
import com.renlafen.chinesecal.service.RunActivity;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;

import java.util.Calendar;
import java.util.Locale;

final class DailyReminderInitializer implements Runnable {
	DailyReminderInitializer(StartActivity activity, Locale locale) {
		this.activity = activity;
		this.locale = locale;
	}
	@Override
	public final void run() {
		// Set daily remider for record.
			
		long savedRecordTime = activity.prefs.getLong ("bestdailytime",0L);
		// The calendar starts from now and only the hour and minute are set, so seconds and
		// milliseconds keep their current values. The result is today's 8:30, even if that time
		// has already passed.
		Calendar calendar = Calendar.getInstance();
		if (savedRecordTime == 0L) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			calendar.set(Calendar.MINUTE, 30);
			long recordTime = calendar.getTimeInMillis();
			CalendarUtil.saveLongPreference(activity,"bestdailytime",recordTime);
			DailyRemindbean dailyRemindTip=new DailyRemindbean();
			dailyRemindTip.tid=778899;
			dailyRemindTip.isopen=AppConfig.bestRemindOpen;
			dailyRemindTip.tiptime=recordTime;
			dailyRemindTip.isReClock=new int[7];
			// Fills isReClock with 0 through 6, each slot holding its own index.
			for(int i=0;i<dailyRemindTip.isReClock.length;i++)
				dailyRemindTip.isReClock[i]=i;
			StartActivity.scheduleRemindAlarm(activity, dailyRemindTip);
		}
		
		// Set daily remider for note.
		long savedNoteTime = activity.prefs.getLong ("notedailytime",0L);
		Calendar calendar2 = Calendar.getInstance();

		if (savedNoteTime == 0L) {
			calendar2.setTimeInMillis(System.currentTimeMillis());
			// The note alert defaults to 19:30 today, built the same way as the record alert.
			calendar2.set(Calendar.HOUR_OF_DAY, 19);
			calendar2.set(Calendar.MINUTE, 30);
			long noteTime = calendar2.getTimeInMillis();
			CalendarUtil.saveLongPreference(activity,"notedailytime",noteTime);
			DailyNotebean dailyNoteTip=new DailyNotebean();
			dailyNoteTip.tid=AppIds.dailyNoteId;
			dailyNoteTip.isopen=AppConfig.noteRemindOpen;
			dailyNoteTip.tiptime=noteTime;
			dailyNoteTip.isReClock=new int[7];
			for(int i=0;i<dailyNoteTip.isReClock.length;i++)
				dailyNoteTip.isReClock[i]=i;
			StartActivity.scheduleNoteAlarm(activity, dailyNoteTip);
			
		}
		
		// 星座运势推送
		long savedXingzuoTime = activity.prefs.getLong("xingzuodailytime",0L);
		Calendar calendar3 = Calendar.getInstance();

		if (savedXingzuoTime == 0L) {
			calendar3.setTimeInMillis(System.currentTimeMillis());
			// The constellation alert uses the same 8:30 default as the record alert.
			calendar3.set(Calendar.HOUR_OF_DAY, 8);
			calendar3.set(Calendar.MINUTE, 30);
			long xingzuoTime = calendar3.getTimeInMillis();
			CalendarUtil.saveLongPreference(activity,
					"xingzuodailytime",xingzuoTime);
			Dailyxingzuobean dailyXingzuoTip=new Dailyxingzuobean();
			dailyXingzuoTip.tid=AppIds.dailyXingzuoId;
			dailyXingzuoTip.isopen=AppConfig.xingzuoOpen;
			dailyXingzuoTip.tiptime=xingzuoTime;
			dailyXingzuoTip.isReClock=new int[7];
			for(int i=0;i<dailyXingzuoTip.isReClock.length;i++)
				dailyXingzuoTip.isReClock[i]=i;
			StartActivity.scheduleXingzuoAlarm(activity, dailyXingzuoTip);
		}

		
		// 开启后台Service
		if(locale.getCountry().equals("TW")||locale.getCountry().equals("CN")){
			// getCountry is compared exactly against TW and CN. The service is started only when
			// CalendarUtil.isServiceRunning reports that it is not running, and the log lines
			// record which case occurred.
			if (!CalendarUtil.isServiceRunning(activity)) {
				Intent serviceIntent = new Intent(activity, RunActivity.class);
				activity.startService(serviceIntent);

				Log.i("BOOT Complit", "MemoryCatch restart....");
			} else {
				Log.i("BOOT Complit", "MemoryCatch isrunning....");
			}

		} else {
			// For any other country a running service is stopped, and nothing happens if it is not
			// running.
			if (CalendarUtil.isServiceRunning(activity)) {
				Intent serviceIntent =  new Intent(activity, RunActivity.class);
				activity.stopService(serviceIntent);
			}
		}

	}

	/**
	 * Supplies the prefs that are read and the setters that receive the beans, and serves as the
	 * context for starting and stopping the service.
	 */
	private StartActivity activity;
	private final Locale locale;

}
