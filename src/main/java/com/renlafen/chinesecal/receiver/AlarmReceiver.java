package com.renlafen.chinesecal.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.activity.remind.MeidaClose;
import com.renlafen.chinesecal.activity.remind.RemindAlart;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.service.MediaService;

import java.util.Calendar;

/**
 * Fires a stored reminder: plays media, shows a notification and the alert screen, then books the
 * next alarm for repeating reminders.
 */
public class AlarmReceiver extends BroadcastReceiver {
	private RecordDao recordDao;
	private RemindBean remindBean;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		// The wake lock is held for all of onReceive and released at the end.
		PowerManager.WakeLock wakeLock = CalendarUtil.acquireWakeLock(context);
		if (bundle != null) {
			sqlId = bundle.getInt("sqlid");
		}
		remindBean = new RemindBean();
		recordDao = new RecordDao(context);
		remindOnText = context.getResources().getString(R.string.remindon);
		appName = context.getResources().getString(R.string.app_name);
		// The sqlid extra becomes the _id lookup key; a missing extra leaves sqlId at 0.
		remindBean = recordDao.queryById(sqlId + "");

		// A time of 0 means no row was found, so nothing is shown or rescheduled.
		if (remindBean.getrecorderTimeString() != 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// MONTH counts from 0, so this gives the next month as 1 to 12; in December it gives
			// 13, which falls into the 30-day branch below.
			month = calendar.get(Calendar.MONTH) + 1 + 1;
			day = calendar.get(Calendar.DATE);
			year = calendar.get(Calendar.YEAR);
			Calendar calendar7 = Calendar.getInstance();
			calendar7.setTimeInMillis(remindBean.getrecorderTimeString());
			minute = calendar7.get(Calendar.MINUTE);
			calendar7.get(Calendar.SECOND);
			hour = calendar7.get(Calendar.HOUR_OF_DAY);
			Intent mediaIntent = new Intent(context, MediaService.class);
			mediaIntent.putExtra("id", sqlId);
			context.startService(mediaIntent);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.cal_tongzhi,
					remindOnText, when);

			// substring(0, 2) throws if Build.MODEL has fewer than two characters.
			if (Build.MODEL.substring(0, 2).equals("KF")) {
				notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
			} else {
				notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
				notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
			}

			Intent intent2 = new Intent();
			intent2.putExtra("id", sqlId);
			intent2.setClass(this.context,
					MeidaClose.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					this.context, 0, intent2, 0);

			// Text longer than 22 characters is cut to 22 and followed by an ellipsis.
			if (remindBean.getrecorderString().length() > 22) {
				notification.setLatestEventInfo(
						this.context.getApplicationContext(), appName,
						remindBean.getrecorderString().substring(0, 22)
								+ "...\n", pendingIntent);
			} else {
				notification.setLatestEventInfo(
						this.context.getApplicationContext(), appName,
						remindBean.getrecorderString().substring(0,
								remindBean.getrecorderString().length())
								+ "\n", pendingIntent);
			}
			NotificationManager notificationManager = null;
			notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// startYear is the notification id, so each new reminder replaces the one already
			// shown.
			notificationManager.notify(startYear, notification);

			Intent activityintent = new Intent(
					"android.intent.action.CALL");
			activityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityintent.setClass(context, RemindAlart.class);
			activityintent.putExtra("id", sqlId);
			context.startActivity(activityintent);
			// repeat daily
			if (remindBean.getrecorderReCount() == 1) {
				Calendar calendar6 = Calendar.getInstance();
				calendar6.setTimeInMillis(System.currentTimeMillis());
				calendar6.set(Calendar.MINUTE, minute);
				calendar6.set(Calendar.SECOND, 0);
				calendar6.set(Calendar.HOUR_OF_DAY, hour);
				long timelong = calendar6.getTimeInMillis() + 86400000;
				calendar6 = Calendar.getInstance();
				calendar6.setTimeInMillis(timelong);
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent intent4 = new Intent(context, AlarmReceiver.class);
				intent4.putExtra("sqlid", sqlId);
				PendingIntent sender2 = PendingIntent.getBroadcast(context,
						sqlId, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, timelong, sender2);
			}
			// repeat weekly
			if (remindBean.getrecorderReCount() == 2) {
				Calendar calendar6 = Calendar.getInstance();
				calendar6.setTimeInMillis(System.currentTimeMillis());
				calendar6.set(Calendar.MINUTE, minute);
				calendar6.set(Calendar.SECOND, 0);
				calendar6.set(Calendar.HOUR_OF_DAY, hour);
				long timelong = calendar6.getTimeInMillis() + 604800000;
				calendar6 = Calendar.getInstance();
				calendar6.setTimeInMillis(timelong);
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent intent4 = new Intent(context, AlarmReceiver.class);
				intent4.putExtra("sqlid", sqlId);
				PendingIntent sender2 = PendingIntent.getBroadcast(context,
						sqlId, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, timelong, sender2);
			}
			// repeat monthly
			if (remindBean.getrecorderReCount() == 3) {
				long monthDay = 0;
				if (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12) {
					monthDay = 31;
					monthDay = 24 * 3600 * monthDay * 1000;
				} else if (month == 2) {
					// Leap rule here: divisible by 4 and not by 100; years divisible by 400 count
					// as common.
					if (year % 4 == 0 && year % 100 != 0) {
						monthDay = 29;
					} else {
						monthDay = 28;
					}
					monthDay = 24 * 3600 * monthDay * 1000;
				} else {
					monthDay = 30;
					monthDay = 24 * 3600 * monthDay * 1000;
				}
				// Since day is at most 31, this holds only when the day of month is above that
				// month's length.
				if (day * 24L * 3600L * 1000L > monthDay) {
					Calendar calendar6 = Calendar.getInstance();
					calendar6.setTimeInMillis(System.currentTimeMillis());
					calendar6.set(Calendar.MINUTE, minute);
					calendar6.set(Calendar.SECOND, 0);
					calendar6.set(Calendar.HOUR_OF_DAY, hour);
					long timelong = calendar6.getTimeInMillis() + monthDay
							+ day * 24L * 3600L * 1000L;
					calendar6 = Calendar.getInstance();
					calendar6.setTimeInMillis(timelong);
					AlarmManager am = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					Intent intent4 = new Intent(context, AlarmReceiver.class);
					intent4.putExtra("sqlid", sqlId);
					PendingIntent sender2 = PendingIntent.getBroadcast(context,
							sqlId, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, timelong, sender2);
				} else {
					// Steps back to the current month and adds its length to today's time.
					month -= 1;
					long monthDay2 = 0;
					if (month == 1 || month == 3 || month == 5 || month == 7
							|| month == 8 || month == 10 || month == 12) {
						monthDay2 = 31;
						monthDay2 = 24 * 3600 * monthDay2 * 1000;
					} else if (month == 2) {
						if (year % 4 == 0 && year % 100 != 0) {
							monthDay2 = 29;
						} else {
							monthDay2 = 28;
						}
						monthDay2 = 24 * 3600 * monthDay2 * 1000;
					} else {
						monthDay2 = 30;
						monthDay2 = 24 * 3600 * monthDay2 * 1000;
					}
					Calendar calendar6 = Calendar.getInstance();
					calendar6.setTimeInMillis(System.currentTimeMillis());
					calendar6.set(Calendar.MINUTE, minute);
					calendar6.set(Calendar.SECOND, 0);
					calendar6.set(Calendar.HOUR_OF_DAY, hour);
					long timelong = calendar6.getTimeInMillis() + monthDay2;
					calendar6 = Calendar.getInstance();
					calendar6.setTimeInMillis(timelong);
					AlarmManager am = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					Intent intent4 = new Intent(context, AlarmReceiver.class);
					intent4.putExtra("sqlid", sqlId);
					PendingIntent sender2 = PendingIntent.getBroadcast(context,
							sqlId, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, timelong, sender2);
				}
			// repeat yearly
			} else if (remindBean.getrecorderReCount() == 4) {
				long yearDay = 0;
				if (year % 4 == 0 && year % 100 != 0) {
					yearDay = 366;
				} else {
					yearDay = 365;
				}
				yearDay = 24 * 3600 * yearDay * 1000;
				Calendar calendar6 = Calendar.getInstance();
				calendar6.setTimeInMillis(System.currentTimeMillis());
				calendar6.set(Calendar.MINUTE, minute);
				calendar6.set(Calendar.SECOND, 0);
				calendar6.set(Calendar.HOUR_OF_DAY, hour);
				long timelong = calendar6.getTimeInMillis() + yearDay;
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent intent4 = new Intent(context, AlarmReceiver.class);
				intent4.putExtra("sqlid", sqlId);
				PendingIntent sender2 = PendingIntent.getBroadcast(context,
						sqlId, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, timelong, sender2);
			}
		}
		if (wakeLock != null)
			wakeLock.release();
	}

	private Context context;
	private int sqlId;

	private CharSequence remindOnText;
	private CharSequence appName;

	private int month = 0;
	private int day;
	private int year = 0;
	private int minute;
	private int hour;
	/**
	 * Static value used as the notification id for all reminders.
	 */
	public static int startYear = 2014;
}
