/*
 * Gives short weekday names indexed by Calendar day constants, and converts the app's weekday
 * numbers to Calendar ones. The language is chosen from the default locale's country each time the
 * names are built.
 */
package com.renlafen.chinesecal.activity;

import java.util.Calendar;
import java.util.Locale;

public final class WeekNames {
	
	private static String[] weekNames = null;
		
	static {
		weekNames = buildWeekNames();
	}
	
	/**
	 * When checkNum is 1, returns dayWeek + 1. When it is 2, returns dayWeek + 2 with anything
	 * over 7 becoming SUNDAY, so 0 gives MONDAY (2) and 6 gives SUNDAY (1). Any other checkNum
	 * gives -2.
	 */
	public static int convertWeekday(int dayWeek, int checkNum) {
		if (dayWeek == 0) {
			buildWeekNames();
		}
		int weekday = -2;
		if (checkNum == 2) {
			weekday = dayWeek + 2;
			if (weekday > 7) {
				weekday = Calendar.SUNDAY;
			}
		}
		return checkNum == 1 ? dayWeek + 1 : weekday;
	}
	
	public static String getWeekName(int day) {
		// Rebuilt on every call, so a locale change shows at the next lookup; day 1 to 7 gives a
		// name, 0, 8 and 9 give null, and other values throw.
		weekNames = buildWeekNames();
		return weekNames[day];
	}
	
	private static String[] buildWeekNames() {
		final String[] weekNames = new String[10];
		// Country CN gets one set of names and TW another; every other country falls through to
		// English abbreviations.
		if (Locale.getDefault().getCountry().equals("CN") || Locale.getDefault().getCountry().equals("zh-CN")) {
			weekNames[Calendar.SUNDAY] = "周日";
			weekNames[Calendar.MONDAY] = "周一";
			weekNames[Calendar.TUESDAY] = "周二";
			weekNames[Calendar.WEDNESDAY] = "周三";
			weekNames[Calendar.THURSDAY] = "周四";
			weekNames[Calendar.FRIDAY] = "周五";
			weekNames[Calendar.SATURDAY] = "周六";
		} else {
			if (Locale.getDefault().getCountry().equals("TW")) {
				weekNames[Calendar.SUNDAY] = "週日";
				weekNames[Calendar.MONDAY] = "週一";
				weekNames[Calendar.TUESDAY] = "週二";
				weekNames[Calendar.WEDNESDAY] = "週三";
				weekNames[Calendar.THURSDAY] = "週四";
				weekNames[Calendar.FRIDAY] = "週五";
				weekNames[Calendar.SATURDAY] = "週六";
			} else {
				weekNames[Calendar.SUNDAY] = "Sun";
				weekNames[Calendar.MONDAY] = "Mon";
				weekNames[Calendar.TUESDAY] = "Tue";
				weekNames[Calendar.WEDNESDAY] = "Wed";
				weekNames[Calendar.THURSDAY] = "Thu";
				weekNames[Calendar.FRIDAY] = "Fri";
				weekNames[Calendar.SATURDAY] = "Sat";
			}
		}
		return weekNames;
	}
}
