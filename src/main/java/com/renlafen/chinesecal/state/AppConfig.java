package com.renlafen.chinesecal.state;

/**
 * Values shared between the screens, receivers and listeners of the app.
 */
public class AppConfig {
	/** Raw screen size, written by StartActivity. */
	public static int screenWidth;
	public static int screenHeight;
	/** Screen density in dpi, written by MainActivity. */
	public static int densityDpi = 160;

	/** Daily reminder switches (prefs bestremindopen, noteremindopen, xingzuoopen). */
	public static boolean bestRemindOpen = true;
	public static boolean noteRemindOpen = true;
	public static boolean xingzuoOpen = true;

	/** Date handed between screens; the month is 0-based. */
	public static int jumpDay;
	public static int jumpMonth;
	public static int jumpYear;
	/** Set when a screen hands the jump date back to another one. */
	public static boolean fromOtherPage;

	/** Day-cell gestures written by DayCellView and MainActivity.onTouch. */
	public static boolean swipedHorizontal;
	public static boolean noSwipe;
	public static boolean swipeDown;
	public static boolean toBestDoor;

	/** Set when the reminder list may have changed the stored reminders. */
	public static boolean remindChanged;

	/** Preference key of the notes list. */
	public static final String notesKey = "clocknotes";

	/** Labels of the reminder editor. */
	public static String remindDateStr = "";
	public static String remindTimeStr = "";
	public static String repeatStr = "";
	public static String bellStr = "";

	public static boolean isDown;
	public static boolean multiTouch;
	public static boolean needsRefresh;
	public static boolean slideToLeft;
}
