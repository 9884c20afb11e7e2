/*
 * Rebuilds scheduled alarms each time a broadcast arrives; the action is printed but never
 * checked. onReceive reads three on/off switches and three daily times from the shared preferences
 * file into AppConfig. It then walks every record from RecordDao.queryAll and arms an AlarmManager
 * alarm aimed at AlarmReceiver according to the record's repeat code. Each daily item with a
 * nonzero time goes to a private helper that arms one weekly alarm per weekday. Last, RunActivity
 * is started for CN or TW locales if it is not running, and stopped elsewhere.
 */
package com.renlafen.chinesecal.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.bean.DailyNotebean;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.service.RunActivity;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BootReceiver extends BroadcastReceiver {

	/**
	 * These fields are overwritten at the start of every onReceive, so nothing carries over from
	 * one broadcast to the next.
	 */
	private RecordDao dbHelper;
	private List<RemindBean> remindList;
	private RemindBean remindBean;
	private SharedPreferences prefs;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("action"+intent.getAction());
		Log.i("BOOT Complit", "boot message.....");
		// ConstellDailyReceiver reads the same preference file; each switch defaults to on when it
		// was never saved.
		prefs = context.getSharedPreferences("com_renlafen_chinesecal_glob",
				Context.MODE_PRIVATE);
		AppConfig.bestRemindOpen = prefs.getBoolean("bestremindopen", true);
		AppConfig.noteRemindOpen = prefs.getBoolean("noteremindopen", true);
		AppConfig.xingzuoOpen = prefs.getBoolean("xingzuoopen", true);

		DailyNotebean noteSceheduleData = new DailyNotebean();
		DailyRemindbean remindScheduleData = new DailyRemindbean();
		Dailyxingzuobean dailyxingzuobean = new Dailyxingzuobean();
		// Each tid is the base request code for its helper's PendingIntents. A tiptime of 0 marks
		// a daily time that was never saved, and that item is skipped below.
		remindScheduleData.tid = 778899;
		remindScheduleData.tiptime = prefs.getLong("bestdailytime", 0);
		noteSceheduleData.tid = AppIds.dailyNoteId;
		noteSceheduleData.tiptime = prefs.getLong("notedailytime", 0);
		dailyxingzuobean.tid = AppIds.dailyXingzuoId;
		dailyxingzuobean.tiptime = prefs.getLong("xingzuodailytime", 0);

		Locale locale = Locale.getDefault();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// All past-or-future decisions in the loop compare against this single instant.
		long now = cal.getTimeInMillis();

		remindBean =new RemindBean();
		// 获得数据库
		dbHelper = new RecordDao(context);

		remindList = new ArrayList<RemindBean>();
		remindList.size();
		// queryAll replaces the empty list, so the size check below decides whether any record
		// alarms are armed.
		remindList = dbHelper.queryAll();
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (remindList.size() > 0) {
			// One intent serves the whole loop and only its sqlid extra changes. The request code
			// getId() keeps each record's PendingIntent separate, and FLAG_UPDATE_CURRENT
			// refreshes the extras of one that already exists.
			Intent i = new Intent(context, AlarmReceiver.class);
			for (int j = 0; j < remindList.size(); j++) {
				remindBean = remindList.get(j);
				Calendar c_intemp =Calendar.getInstance();
				c_intemp.setTimeInMillis(remindBean.getrecorderTime());
				int da_hour = c_intemp.get(Calendar.HOUR_OF_DAY);// 提醒时
				int da_minute = c_intemp.get(Calendar.MINUTE);// 提醒分
				c_intemp.get(Calendar.MONTH);// 月
				i.putExtra("sqlid", remindBean.getId());
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(remindBean.getrecorderTime());
				// Hour and minute come from the same instant, so the net change only zeroes the
				// seconds and keeps the milliseconds. Example: a record at 08:30:45.120 gives a
				// trigger of 08:30:00.120.
				calendar.set(Calendar.HOUR_OF_DAY, da_hour);
				calendar.set(Calendar.MINUTE, da_minute);
				calendar.set(Calendar.SECOND, 0);
				long triggerTime = calendar.getTimeInMillis();
				// Repeat code 0 fires once: a time already passed is dropped, not moved forward.
				// Codes outside 0 to 4 arm nothing.
				if(remindBean.getrecorderReCount()==0) {
					if(triggerTime>now){
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
					}
				}
				else if(remindBean.getrecorderReCount()==1)
				{
					// Code 1 repeats every 86400000 ms (24 hours) only when the first time has
					// already passed; a future first time is armed as a single alarm.
					if(triggerTime>now){
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
					}else{
						// The next time of day to come, today if it is still ahead.
						long second = CalendarUtil.nextRepeatTime(triggerTime, Calendar.DATE, now);
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.setRepeating(AlarmManager.RTC_WAKEUP, second, 86400000L, pi);
					}
				}else if( remindBean.getrecorderReCount()==2){
					if(triggerTime>now){
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						// Code 2 repeats every 604800000 ms (seven days), whether the first time
						// is ahead or already passed.
						alarm.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, 604800000L, pi);
					}else{
						// 下一次每周提醒时间
						long longweek = (now - remindBean.getrecorderTime())
								/ 604800000L * 604800000L
								+ remindBean.getrecorderTime();
						// longweek steps from the record time in whole weeks. With the record at T
						// and now at T plus 10 days, 10 div 7 is 1, giving T plus 7 days. That is
						// before now, so one week is added to reach T plus 14 days.
						if (longweek < now) {
							longweek += 604800000L;
						}
						// Re-applying hour and minute on the computed day keeps the wall-clock
						// time and zeroes the seconds.
						Calendar calendar2 = Calendar.getInstance();
						calendar2.setTimeInMillis(longweek);
						calendar2.set(Calendar.HOUR_OF_DAY, da_hour);
						calendar2.set(Calendar.MINUTE, da_minute);
						calendar2.set(Calendar.SECOND, 0);
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), 604800000L, pi);
					}
				} else if(remindBean.getrecorderReCount()==3){
					// Codes 3 and 4 use one-shot set calls even after moving the time forward, so
					// each fires once and is not re-armed here.
					if(triggerTime>now){
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
					}else{
						// The first month to come on the reminder's day of the month.
						long s_intent = CalendarUtil.nextRepeatTime(triggerTime, Calendar.MONTH, now);
						PendingIntent pi = PendingIntent.getBroadcast(context, remindBean.getId(), i,
								PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.set(AlarmManager.RTC_WAKEUP, s_intent, pi);
					}
				} else if(remindBean.getrecorderReCount()==4){
					if(triggerTime>now){
						PendingIntent pi = PendingIntent.getBroadcast(context,
								remindBean.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
					}else{
						// The first year to come on the reminder's date.
						long s_intent = CalendarUtil.nextRepeatTime(triggerTime, Calendar.YEAR, now);
						PendingIntent pi = PendingIntent.getBroadcast(context, remindBean.getId(), i,
								PendingIntent.FLAG_UPDATE_CURRENT);
						alarm.set(AlarmManager.RTC_WAKEUP, s_intent, pi);
					}
				}
			}
		}

		// Filling isReClock with 0 to 6 asks for an alarm on every weekday. The helpers are
		// private and called only from here, so their else branch, for a null or empty array, is
		// never reached from this class.
		if (AppConfig.bestRemindOpen) {
			if (remindScheduleData.tiptime != 0) {
				remindScheduleData.isReClock = new int[7];
				for (int i = 0; i < remindScheduleData.isReClock.length; i++) {
					remindScheduleData.isReClock[i] = i;
				}
				scheduleRemindAlarm(remindScheduleData, context);
			}
		}
		if (AppConfig.noteRemindOpen) {
			if (noteSceheduleData.tiptime != 0) {
				noteSceheduleData.isReClock = new int[7];
				for (int i = 0; i < noteSceheduleData.isReClock.length; i++) {
					noteSceheduleData.isReClock[i] = i;
				}
				scheduleNoteAlarm(noteSceheduleData, context);
			}
		}
		if (AppConfig.xingzuoOpen) {
			if (dailyxingzuobean.tiptime != 0) {
				dailyxingzuobean.isReClock = new int[7];
				for (int i = 0; i < dailyxingzuobean.isReClock.length; i++) {
					dailyxingzuobean.isReClock[i] = i;
				}
				scheduleConstellAlarm(dailyxingzuobean, context);
			}
		}

		// The service runs only when the default locale's country is CN or TW; in any other locale
		// a running instance is stopped.
		if (locale.getCountry().equals("TW")
				|| locale.getCountry().equals("CN")) {
			if (!CalendarUtil.isServiceRunning(context)) {
				Intent monintent = new Intent(context, RunActivity.class);
				context.startService(monintent);
				Log.i("BOOT Complit", "MemoryCatch restart....");
			} else {
				Log.i("BOOT Complit", "MemoryCatch isrunning....");
			}

		} else {
			if (CalendarUtil.isServiceRunning(context)) {
				Intent monintent = new Intent(context, RunActivity.class);
				context.stopService(monintent);
			}
		}
	}

	/**
	 * Arms one weekly repeating NoteDailyReceiver alarm for each isReClock entry, at times[i] from
	 * CalendarUtil.nextWeekdayTimes. Each alarm's request code is tid plus the entry value, so the
	 * alarms do not replace one another.
	 */
	private static void scheduleNoteAlarm(DailyNotebean sdata, Context context) {
		Intent intent = new Intent(context, NoteDailyReceiver.class);
		intent.putExtra(AppIds.noteIdKey, sdata.tid);
		PendingIntent pi = PendingIntent.getBroadcast(context, sdata.tid,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (sdata.isReClock != null && sdata.isReClock.length > 0) {
			long[] times = CalendarUtil.nextWeekdayTimes(sdata.isReClock, sdata.tiptime);
			for (int i = 0; i < sdata.isReClock.length; i++) {
				int he = sdata.isReClock[i];
				Intent intent2 = new Intent(context, NoteDailyReceiver.class);
				intent2.putExtra(AppIds.noteIdKey, sdata.tid);
				PendingIntent pi2 = PendingIntent.getBroadcast(context, he
						+ sdata.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, times[i], 604800000L, pi2);
			}

		} else {
			// Without weekdays a single alarm is set, moved one day later when tiptime has passed;
			// only one day is added, however old tiptime is.
			if (sdata.tiptime > System.currentTimeMillis()) {
				alarm.set(AlarmManager.RTC_WAKEUP, sdata.tiptime, pi);
			} else {
				alarm.set(AlarmManager.RTC_WAKEUP, sdata.tiptime
						+ 86400000L, pi);
			}
		}
	}

	/**
	 * Follows the same scheme as scheduleNoteAlarm, aimed at RemindDailyReceiver. With tid 778899
	 * and entries 0 to 6, the request codes run from 778899 to 778905.
	 */
	private static void scheduleRemindAlarm(DailyRemindbean sdata,
			Context context) {
		Intent intent = new Intent(context, RemindDailyReceiver.class);
		intent.putExtra(AppIds.remindIdKey, sdata.tid);
		PendingIntent pi = PendingIntent.getBroadcast(context, sdata.tid,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (sdata.isReClock != null && sdata.isReClock.length > 0) {
			long[] times = CalendarUtil.nextWeekdayTimes(sdata.isReClock, sdata.tiptime);
			for (int i = 0; i < sdata.isReClock.length; i++) {
				int he = sdata.isReClock[i];
				Intent intent2 = new Intent(context, RemindDailyReceiver.class);
				intent2.putExtra(AppIds.remindIdKey, sdata.tid);
				PendingIntent pi2 = PendingIntent.getBroadcast(context, he
						+ sdata.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, times[i], 604800000L, pi2);
			}

		} else {
			if (sdata.tiptime > System.currentTimeMillis()) {
				alarm.set(AlarmManager.RTC_WAKEUP, sdata.tiptime, pi);
			} else {
				alarm.set(AlarmManager.RTC_WAKEUP, sdata.tiptime
						+ 86400000L, pi);
			}
		}
	}

	/**
	 * Follows the same scheme again, aimed at ConstellDailyReceiver and keyed by
	 * AppIds.dailyXingzuoId.
	 */
	private static void scheduleConstellAlarm(Dailyxingzuobean sdata,
			Context context) {
		Intent intent = new Intent(context, ConstellDailyReceiver.class);
		intent.putExtra(AppIds.xingzuoIdKey, sdata.tid);
		PendingIntent pi = PendingIntent.getBroadcast(context, sdata.tid,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (sdata.isReClock != null && sdata.isReClock.length > 0) {
			long[] times = CalendarUtil.nextWeekdayTimes(sdata.isReClock, sdata.tiptime);
			for (int i = 0; i < sdata.isReClock.length; i++) {
				int he = sdata.isReClock[i];
				Intent intent2 = new Intent(context, ConstellDailyReceiver.class);
				intent2.putExtra(AppIds.xingzuoIdKey, sdata.tid);
				PendingIntent pi2 = PendingIntent.getBroadcast(context, he
						+ sdata.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, times[i],
						604800000L, pi2);
			}

		} else {
			if (sdata.tiptime > System.currentTimeMillis()) {
				alarm.set(AlarmManager.RTC_WAKEUP, sdata.tiptime, pi);
			} else {
				alarm.set(AlarmManager.RTC_WAKEUP, sdata.tiptime
						+ 86400000L, pi);
			}
		}
	}

}
