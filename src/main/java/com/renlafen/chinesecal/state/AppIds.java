package com.renlafen.chinesecal.state;

/**
 * Request codes and extra keys of the daily reminders, and the app's version.
 */
public class AppIds {
	/** PendingIntent request codes of the daily note and horoscope reminders (+0..6 per weekday). */
	public static final int dailyNoteId = 558800;
	public static final int dailyXingzuoId = 668800;

	public static final String noteIdKey = "noteid";
	public static final String remindIdKey = "remindid";
	public static final String xingzuoIdKey = "xingzuoid";

	public static final String versionName = "1.0";
}
