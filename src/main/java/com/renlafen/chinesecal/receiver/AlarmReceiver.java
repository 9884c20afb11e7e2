/*
 * Handles a scheduled alarm broadcast for one recordertable row. It looks the row up by the
 * "sqlid" extra and, only if the row has a nonzero time, starts MediaService, posts a notification
 * that opens MeidaClose, and launches RemindAlart. Depending on the repeat count, it then
 * schedules the next broadcast back to itself for the same row. Instance fields such as the
 * context, id, hour and minute are set early in onReceive and read later in the same call. A wake
 * lock from CalendarUtil is held across the work.
 */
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

public class AlarmReceiver extends BroadcastReceiver {
	private RecordDao recordDao;
	private RemindBean remindBean;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		// Acquired before any work and released at the end of this method, if non-null.
		PowerManager.WakeLock wakeLock = CalendarUtil.acquireWakeLock(context);
		if (bundle != null) {
			// If the extras lack "sqlid", getInt gives 0. With no extras at all, sqlId keeps its
			// current value, which is 0 for a new receiver instance.
			sqlId = bundle.getInt("sqlid");
		}
		remindBean = new RemindBean();
		recordDao = new RecordDao(context);
		remindOnText = context.getResources().getString(R.string.remindon);
		appName = context.getResources().getString(R.string.app_name);
		// queryById swallows lookup errors and returns default fields, so a missing row shows up
		// as recorderTime 0 below.
		remindBean = recordDao.queryById(sqlId + "");

		// Zero means no row was found or the stored time was zero, so nothing is played, shown or
		// rescheduled.
		if (remindBean.getrecorderTime() != 0) {
			Calendar remindCalendar = Calendar.getInstance();
			remindCalendar.setTimeInMillis(remindBean.getrecorderTime());
			// The stored hour and minute are kept so the daily and weekly branches can rebuild the
			// same clock time on a later date.
			minute = remindCalendar.get(Calendar.MINUTE);
			hour = remindCalendar.get(Calendar.HOUR_OF_DAY);
			Intent mediaIntent = new Intent(context, MediaService.class);
			mediaIntent.putExtra("id", sqlId);
			// The service gets the row id under "id", the same key the close and alert activities
			// receive.
			context.startService(mediaIntent);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.cal_tongzhi,
					remindOnText, when);

			// Both branches cancel on tap. Only models whose name does not start with "KF" also
			// get FLAG_NO_CLEAR, which keeps the notification through a clear-all.
			if (Build.MODEL.substring(0, 2).equals("KF")) {
				notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
			} else {
				notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
				notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
			}

			Intent closeIntent = new Intent();
			closeIntent.putExtra("id", sqlId);
			closeIntent.setClass(this.context,
					MeidaClose.class);
			// Tapping the notification opens MeidaClose with the row id.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					this.context, 0, closeIntent, 0);

			// Texts over 22 characters are cut to their first 22 and end with an ellipsis; a
			// 30-character text shows characters 0 to 21, then "...". Shorter texts are shown
			// whole.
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
			// startYear is the notification id, so while it is unchanged, each new reminder
			// replaces the notification already shown instead of stacking.
			notificationManager.notify(startYear, notification);

			Intent activityintent = new Intent(
					"android.intent.action.CALL");
			// A receiver context is not an activity, so the new-task flag is required to start
			// RemindAlart; the explicit class, not the CALL action, picks the target.
			activityintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityintent.setClass(context, RemindAlart.class);
			activityintent.putExtra("id", sqlId);
			context.startActivity(activityintent);
			// repeat daily
			if (remindBean.getrecorderReCount() == 1) {
				// Takes today's date at the stored hour and minute with seconds zeroed, then adds
				// one day. A reminder stored for 08:30 that fires at 08:30 today is set for 08:30
				// tomorrow.
				Calendar nextCalendar = Calendar.getInstance();
				nextCalendar.setTimeInMillis(System.currentTimeMillis());
				nextCalendar.set(Calendar.MINUTE, minute);
				nextCalendar.set(Calendar.SECOND, 0);
				nextCalendar.set(Calendar.HOUR_OF_DAY, hour);
				long timelong = nextCalendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
				nextCalendar = Calendar.getInstance();
				nextCalendar.setTimeInMillis(timelong);
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent nextIntent = new Intent(context, AlarmReceiver.class);
				nextIntent.putExtra("sqlid", sqlId);
				// Request code sqlId gives one pending broadcast per row. With
				// FLAG_UPDATE_CURRENT, setting it again replaces any alarm already pending for
				// this row and updates its extras.
				PendingIntent nextSender = PendingIntent.getBroadcast(context,
						sqlId, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm comes
				// due.
				am.set(AlarmManager.RTC_WAKEUP, timelong, nextSender);
			}
			// repeat weekly
			if (remindBean.getrecorderReCount() == 2) {
				// Same rebuild as the daily branch, but it adds 604800000 ms, seven times
				// 86,400,000, so the next firing falls on the same weekday and clock time a week
				// later.
				Calendar nextCalendar = Calendar.getInstance();
				nextCalendar.setTimeInMillis(System.currentTimeMillis());
				nextCalendar.set(Calendar.MINUTE, minute);
				nextCalendar.set(Calendar.SECOND, 0);
				nextCalendar.set(Calendar.HOUR_OF_DAY, hour);
				long timelong = nextCalendar.getTimeInMillis() + 604800000;
				nextCalendar = Calendar.getInstance();
				nextCalendar.setTimeInMillis(timelong);
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent nextIntent = new Intent(context, AlarmReceiver.class);
				nextIntent.putExtra("sqlid", sqlId);
				PendingIntent nextSender = PendingIntent.getBroadcast(context,
						sqlId, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, timelong, nextSender);
			}
			// repeat monthly or yearly: the first month or year to come, counted from the start
			if (remindBean.getrecorderReCount() == 3 || remindBean.getrecorderReCount() == 4) {
				// The stored first time is passed as the base, with MONTH for count 3 or YEAR for
				// count 4, plus the current time; the result is used directly as the next trigger
				// time.
				long timelong = CalendarUtil.nextRepeatTime(remindBean.getrecorderTime(),
						remindBean.getrecorderReCount() == 3 ? Calendar.MONTH : Calendar.YEAR, System.currentTimeMillis());
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent nextIntent = new Intent(context, AlarmReceiver.class);
				nextIntent.putExtra("sqlid", sqlId);
				PendingIntent nextSender = PendingIntent.getBroadcast(context,
						sqlId, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, timelong, nextSender);
			}
		}
		// Reached on every path, including when no row was found, so the lock is let go either
		// way.
		if (wakeLock != null)
			wakeLock.release();
	}

	/**
	 * Set at the start of each onReceive and used for the notification and the activity intent.
	 */
	private Context context;
	/**
	 * Row _id from the "sqlid" extra. It is passed on as "id" and reused as the request code and
	 * "sqlid" extra of the next alarm, so the chain keeps pointing at one row.
	 */
	private int sqlId;

	private CharSequence remindOnText;
	private CharSequence appName;

	/**
	 * Clock fields of the stored time, set only when a row is found and read by the daily and
	 * weekly reschedule.
	 */
	private int minute;
	private int hour;
	/**
	 * Public and static, so it is shared by all instances; here its only use is as the
	 * notification id.
	 */
	public static int startYear = 2014;
}
