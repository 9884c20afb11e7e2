/*
 * Holds static helpers shared by the calendar screens. They cover pixel scaling, a wake lock, date
 * parsing, writes to one preferences file and fitting a list's height. They also compute reminder
 * repeat times and check the network and a running service. One instance per MainActivity routes a
 * tap on a day cell, using the swipe flags in AppConfig to page the screen, select the day, or
 * move one month.
 */
package com.renlafen.chinesecal.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.renlafen.chinesecal.state.AppConfig;

public class CalendarUtil {
	
	final MainActivity activity;

	CalendarUtil(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * Scales a size given at the 160 dpi baseline, truncating the fraction; for example, size 10
	 * at 240 dpi gives 240 / 160 * 10 = 15.
	 */
	public static int scaleByDpi(float size, float screenDpi) {
		return (int) (screenDpi / 160 * size);
	}
	
	/** Converts dip units to pixels*/
	public static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest; for example, 10 dip at density 1.55
		// gives 15.5 + 0.5 = 16.
		return (int) ((dipValue * scale) + 0.5f);
	}
	
	public static PowerManager.WakeLock acquireWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; the lock is acquired
		// only if not already held, and the caller keeps the returned lock to release it.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "chinesecal");
		if (wl != null && !wl.isHeld()) {
			wl.acquire();
		}
		return wl;
	}
	
	/** Parse date-time string*/
	public static Date parseDateTime(String dateTimeString) {
		// The ParsePosition overload returns null instead of throwing when the string does not
		// match the pattern.
		final ParsePosition pos = new ParsePosition(0);
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.parse(dateTimeString, pos);
	}
	
	/** Save long-type value to shared preference*/
	public static void saveLongPreference(Context context, final String label, final long value) {
		// All three save methods write to the same private preferences file, and commit writes
		// synchronously, so the value is stored when the call returns.
		final SharedPreferences prefs = context.getSharedPreferences("com_renlafen_chinesecal_glob", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(label, value);
		editor.commit();
	}
	
	/** Save string-type value to shared preference*/
	public static void saveStringPreference(Context context, final String label, final String value) {
		final SharedPreferences prefs = context.getSharedPreferences("com_renlafen_chinesecal_glob", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(label, value);
		editor.commit();
	}
	
	/** Save boolean-type value to shared preference*/
	public static void saveBooleanPreference(Context context, final String label, final boolean value) {
		final SharedPreferences prefs = context.getSharedPreferences("com_renlafen_chinesecal_glob", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(label, value);
		editor.commit();
	}
	
	/** Dynamically set listview's height */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		} else {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) measures each adapter row unconstrained, so the sum is the rows'
				// natural heights.
				listItem.measure(0, 0);
				totalHeight = totalHeight + listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// One divider sits between each pair of rows, so 4 rows add 3 divider heights.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// With three rows or fewer, the summed height is replaced by a fifth of the screen
			// height, less 70 dip and 46 dip.
			if (listView.getCount() <= 3) {
		        params.height = (RemindListDisplay.screenHeight-CalendarUtil.dipToPx(RemindListDisplay.appContext, 70)-CalendarUtil.dipToPx(RemindListDisplay.appContext, 46))/5;
			}
			// On screens over 6 inches that are at most 1280 by 800 pixels, the same rule covers
			// up to four rows and subtracts another 50 dip.
			if (MainActivity.screenInches > 6 && AppConfig.screenHeight <= 1280 && AppConfig.screenWidth <= 800 && listView.getCount() <= 4) {
				params.height = (RemindListDisplay.screenHeight - CalendarUtil.dipToPx(RemindListDisplay.appContext, 70 + 50) - CalendarUtil.dipToPx(RemindListDisplay.appContext, 46))/5;
			}
			listView.setLayoutParams(params);
		}
	}
	
	/**
	 * The first time after now that start reaches, stepped by field (Calendar.DATE, MONTH or
	 * YEAR). Each step counts from start, so the 31st stays the 31st after a shorter month.
	 */
	public static long nextRepeatTime(long start, int field, long now) {
		final Calendar cal = Calendar.getInstance();
		int steps = 0;
		// Each pass adds the step count to start afresh. For example, start on Jan 31, field MONTH
		// and now on Mar 15: step 1 gives Feb 28 (clamped by Calendar), then step 2 gives Mar 31,
		// which is returned. At least one step is always added, so start itself is never returned.
		do {
			cal.setTimeInMillis(start);
			cal.add(field, ++steps);
		} while (cal.getTimeInMillis() <= now);
		return cal.getTimeInMillis();
	}

	/** Calculate repeat schedule's next repeat time*/
	public static long[] nextWeekdayTimes(int[] weekdays, long time) {
		final Calendar cal = Calendar.getInstance();
		long nowTime = System.currentTimeMillis();
		Date date = new Date(time);
		// Only hour and minute come from time; the date is today's and seconds are zeroed.
		cal.set(Calendar.HOUR_OF_DAY, date.getHours());
		cal.set(Calendar.MINUTE, date.getMinutes());
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long[] nextRepeatTime=new long[weekdays == null ? 0 : weekdays.length];
		int i=0;
		if (weekdays != null) {
			for (final int weekday : weekdays) {
				// Maps the app's weekday to Calendar: 0 becomes MONDAY (2), 5 becomes SATURDAY
				// (7), and 6 gives 8, which wraps to SUNDAY (1).
				int d = weekday + 2;
				if (d == 8) {
					d = 1;
				}
				// DAY_OF_WEEK moves within the calendar's current week, so a day already past is
				// pushed exactly seven days on.
				cal.set(Calendar.DAY_OF_WEEK, d);
				long millisTime = cal.getTimeInMillis();
				if (millisTime <= nowTime) {
					millisTime += 1000L * 60L * 60L * 24L * 7L;
				}
				// Results keep the order of weekdays, and a null array gives an empty result.
				nextRepeatTime[i] = millisTime;
				i++;
			}
		}
		return nextRepeatTime;
	}
	
	/** Check whether the active network or the mobile network is connected*/
	public static boolean isMobileNetworkAvailable(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			// Either an active connected network of any type or a connected mobile network gives
			// true; any exception leaves false.
			if (info != null && info.isAvailable() && info.isConnected()) { 
				flag = true;   
		    } else if (mobNetInfo != null && mobNetInfo.isAvailable() && mobNetInfo.isConnected()) {
		    	flag = true;
		    }
		} catch (Exception e) {
		}
		return flag;
	}
	
	/** Check whether the active network or Wifi is connected*/
	public static boolean isWifiAvailable(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			// Like the mobile check, but the fallback is the Wi-Fi network.
			if (info != null && info.isAvailable() && info.isConnected()) {
				flag = true;
			} else if (wifiNetInfo != null && wifiNetInfo.isAvailable() && wifiNetInfo.isConnected()) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}
	
	/** Check whether the RunActivity service is running*/
	public static boolean isServiceRunning(Context mContext) {
		boolean isRunning = false;
		final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, which is then matched by exact class
		// name.
		List<RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < serviceList.size(); i++) {
			RunningServiceInfo info = serviceList.get(i); 
			final ComponentName serviceName = info.service;
			if ("com.renlafen.chinesecal.service.RunActivity".equals(serviceName.getClassName())) {
				isRunning = true; 
			}
		}
		return isRunning;
	}
	
	public void onDayClicked(DayCellView dayCell) {
		// A horizontal swipe pages the screen, and its flag is consumed so the next tap is not
		// also treated as a swipe.
		if (AppConfig.swipedHorizontal) {
			activity.openNextScreen();
			AppConfig.swipedHorizontal = false;
		} else if (AppConfig.noSwipe) {
			MainActivity.selectedDate.setTimeInMillis(dayCell.getDate().getTimeInMillis());
			// The grid and calendar are refreshed from selectedDate before the year, month, day
			// and weekRowCount statics are copied from it; weekRowCount receives the day of the
			// year.
			activity.updateGridStart(MainActivity.selectedDate, activity.gridStart);
			activity.refreshCalendar(false);
			MainActivity.selectedYear = MainActivity.selectedDate.get(Calendar.YEAR);
			MainActivity.selectedMonth = MainActivity.selectedDate.get(Calendar.MONTH);
			MainActivity.selectedDay = MainActivity.selectedDate.get(Calendar.DATE);
			MainActivity.weekRowCount = MainActivity.selectedDate.get(Calendar.DAY_OF_YEAR);
			dayCell.setSelected(true);
			activity.refreshCells();
		} else if (AppConfig.swipeDown) {
			activity.showNextMonth();
		} else {
			activity.showPreviousMonth();
		}
	}

}
