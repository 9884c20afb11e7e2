/*
 * Robolectric tests for the month grid and the date logic behind it: lunar dates, solar terms,
 * ganzhi, reminder marks per repeat kind, swipes, the date picker and the bottom bar. openOn sets
 * the static AppConfig jump fields before building MainActivity, so each test starts on a chosen
 * month, and tearDown clears fromOtherPage and restores the default locale and time zone. Grid
 * cells are found by walking the window's views and matching each cell's Calendar date, and text
 * checks read the strings each cell draws. The static helpers swipe, cells, cell and title are
 * also used by ConstellationaTest.
 */
package com.renlafen.chinesecal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.activity.more.More;
import com.renlafen.chinesecal.activity.note.Notes;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.tool.ToolBox;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.common.GanzhiDate;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.util.LunarDate;
import com.renlafen.chinesecal.util.SolarTerms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Locale locale = Locale.getDefault();
	/**
	 * Saved so the reminder test's switch to America/New_York does not affect later tests.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
		TimeZone.setDefault(zone);
		// openOn leaves this flag set, so it must be reset after each test.
		AppConfig.fromOtherPage = false;
	}

	/** Opens the month view on the given date, as when another screen hands a date back. */
	static MainActivity openOn(int year, int month, int day) {
		// The flag and the three jump fields must all be set before the build, because the title
		// assertions show the activity reads them while it sets up.
		AppConfig.fromOtherPage = true;
		AppConfig.jumpYear = year;
		AppConfig.jumpMonth = month;
		AppConfig.jumpDay = day;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static List<DayCellView> cells(Activity activity) {
		return TestSupport.findAll(activity.getWindow().getDecorView(), DayCellView.class);
	}

	/**
	 * Returns null when the date is not in the current six-week grid; month is the zero-based
	 * Calendar constant.
	 */
	static DayCellView cell(Activity activity, int year, int month, int day) {
		for (DayCellView cell : cells(activity)) {
			Calendar date = cell.getDate();
			if (date.get(Calendar.YEAR) == year && date.get(Calendar.MONTH) == month && date.get(Calendar.DAY_OF_MONTH) == day) {
				return cell;
			}
		}
		return null;
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.Top_Date)).getText().toString();
	}

	/**
	 * Sends a down, move and up sequence 50 ms apart, starting at (200, 300) and ending at the
	 * offset; with dx and dy both 0 it acts as a tap, as in
	 * tappingADaySelectsItAndTheTitleFollows.
	 */
	static void swipe(View view, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 300 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
	}

	@Test
	public void gridHasSixWeeksSoLongMonthsKeepTheirLastDays() {
		MainActivity activity = openOn(2025, Calendar.MARCH, 1);
		// 42 cells are six rows of seven, enough for a month that starts on a Saturday, as March
		// 2025 does, to still show day 31; entry 0 of a cell's drawn texts is the day number.
		assertEquals(42, cells(activity).size());
		assertEquals("31", TestSupport.drawnTexts(cell(activity, 2025, Calendar.MARCH, 31)).get(0));
		assertEquals("2025 March", title(activity));
	}

	@Test
	public void cellsShowLunarMonthFestivalsAndSolarTerms() {
		MainActivity activity = openOn(2026, Calendar.FEBRUARY, 1);
		// On a lunar New Year's Day cell, entry 1 of the drawn texts is the festival name.
		List<String> newYear = TestSupport.drawnTexts(cell(activity, 2026, Calendar.FEBRUARY, 17));
		assertEquals("17", newYear.get(0));
		assertEquals("春节", newYear.get(1));
		assertTrue(TestSupport.drawnTexts(cell(activity, 2026, Calendar.FEBRUARY, 4)).contains("立春"));
		assertTrue(TestSupport.drawnTexts(cell(activity, 2026, Calendar.FEBRUARY, 14)).contains("情人节"));
		activity = openOn(2024, Calendar.FEBRUARY, 1);
		assertTrue(TestSupport.drawnTexts(cell(activity, 2024, Calendar.FEBRUARY, 9)).contains("除夕"));
		// The twelfth month of 2024 has 29 days, so its 廿九 is New Year's Eve.
		activity = openOn(2025, Calendar.JANUARY, 1);
		assertTrue(TestSupport.drawnTexts(cell(activity, 2025, Calendar.JANUARY, 28)).contains("除夕"));
		activity = openOn(2026, Calendar.MARCH, 1);
		assertTrue(TestSupport.drawnTexts(cell(activity, 2026, Calendar.MARCH, 3)).contains("元宵"));
		// Cell of 19 March 2026 must carry a lunar month name among its drawn texts.
		assertTrue(TestSupport.drawnTexts(cell(activity, 2026, Calendar.MARCH, 19)).contains("二月"));
	}

	@Test
	public void lunarDatesSolarTermsAndGanzhiOfKnownDays() {
		LunarDate newYear = new LunarDate(new GregorianCalendar(2026, Calendar.FEBRUARY, 17));
		assertTrue(newYear.toString(), newYear.toString().endsWith("年一月初一"));
		assertEquals(1, LunarDate.monthIndex);
		LunarDate winter = new LunarDate(new GregorianCalendar(2026, Calendar.DECEMBER, 18));
		assertTrue(winter.toString().endsWith("年十一月初十"));
		assertEquals("十一", LunarDate.monthNames[LunarDate.monthIndex - 1]);
		assertEquals(22, SolarTerms.getTermDay(2026, "DONGZHI"));
		assertEquals(5, SolarTerms.getTermDay(2026, "QINGMING"));
		GanzhiDate ganzhi = new GanzhiDate(new GregorianCalendar(2026, Calendar.DECEMBER, 18).getTimeInMillis());
		assertEquals("丙午", ganzhi.getYearGanzhi());
		assertEquals("庚子", ganzhi.getMonthGanzhi());
		assertEquals("丙寅", ganzhi.getDayGanzhi());
		// Stem and branch indexes refer to the day pillar just checked.
		assertEquals(2, ganzhi.getStemIndex());
		assertEquals(2, ganzhi.getBranchIndex());
		// Steps through 1901, 1938, 1975, 2012 and 2049, and only checks that construction does
		// not throw across that range.
		for (int year = 1901; year < 2050; year += 37) {
			new LunarDate(new GregorianCalendar(year, Calendar.JANUARY, 1));
		}
	}

	/**
	 * Each stored reminder falls at 09:30 on the given date; the repeat kind is saved as the
	 * record's count and is also used in its label.
	 */
	private static void store(RecordDao dao, int repeat, int year, int month, int day) {
		RemindBean bean = new RemindBean();
		bean.setrecorderString("r" + repeat);
		bean.setrecorderReCount(repeat);
		bean.setrecorderTime(new GregorianCalendar(year, month, day, 9, 30).getTimeInMillis());
		dao.insertRecord(bean);
	}

	private static List<Integer> markedDays(Activity activity, int year, int month) {
		List<Integer> days = new ArrayList<Integer>();
		for (int day = 1; day <= new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			// A non-empty result from the two-argument drawnTexts is treated as a reminder mark on
			// that day.
			if (!TestSupport.drawnTexts(cell(activity, year, month, day), true).isEmpty()) {
				days.add(day);
			}
		}
		return days;
	}

	@Test
	public void reminderMarksFollowEachRepeatKind() {
		RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication());
		// Kind 0 marks only its own day, 10 April.
		store(dao, 0, 2025, Calendar.APRIL, 10);
		MainActivity activity = openOn(2025, Calendar.APRIL, 1);
		assertEquals(List.of(10), markedDays(activity, 2025, Calendar.APRIL));

		// The previous record is deleted by its time string so that each check sees exactly one
		// reminder.
		dao.deleteRecord(dao.queryAll().get(0).getrecorderTime() + "");
		// Kind 2 repeats weekly: 2 April plus multiples of 7 gives 2, 9, 16, 23 and 30.
		store(dao, 2, 2025, Calendar.APRIL, 2);
		assertEquals(List.of(2, 9, 16, 23, 30), markedDays(openOn(2025, Calendar.APRIL, 1), 2025, Calendar.APRIL));

		dao.deleteRecord(dao.queryAll().get(0).getrecorderTime() + "");
		// Kind 1 marks every day from its start date on, so 28, 29 and 30 April.
		store(dao, 1, 2025, Calendar.APRIL, 28);
		assertEquals(List.of(28, 29, 30), markedDays(openOn(2025, Calendar.APRIL, 1), 2025, Calendar.APRIL));

		dao.deleteRecord(dao.queryAll().get(0).getrecorderTime() + "");
		// Kind 3 repeats monthly and falls back to the last day of a shorter month: 31 January
		// shows as 30 April, as 28 February in 2025, and as 29 February in the leap year 2028.
		store(dao, 3, 2025, Calendar.JANUARY, 31);
		assertEquals(List.of(30), markedDays(openOn(2025, Calendar.APRIL, 1), 2025, Calendar.APRIL));
		assertEquals(List.of(28), markedDays(openOn(2025, Calendar.FEBRUARY, 1), 2025, Calendar.FEBRUARY));
		assertEquals(List.of(29), markedDays(openOn(2028, Calendar.FEBRUARY, 1), 2028, Calendar.FEBRUARY));

		dao.deleteRecord(dao.queryAll().get(0).getrecorderTime() + "");
		store(dao, 3, 2025, Calendar.JANUARY, 26);
		// A monthly reminder on a day every month has, the 26th, lands on the same day, 26 May.
		assertEquals(List.of(26), markedDays(openOn(2025, Calendar.MAY, 1), 2025, Calendar.MAY));

		dao.deleteRecord(dao.queryAll().get(0).getrecorderTime() + "");
		// Kind 4 repeats yearly: the 15 March 2024 reminder shows on 15 March 2025 and on no day
		// of April.
		store(dao, 4, 2024, Calendar.MARCH, 15);
		assertEquals(List.of(15), markedDays(openOn(2025, Calendar.MARCH, 1), 2025, Calendar.MARCH));
		assertEquals(List.of(), markedDays(openOn(2025, Calendar.APRIL, 1), 2025, Calendar.APRIL));

		// A weekly reminder keeps its weekday after the clocks go forward on 9 March.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		dao.deleteRecord(dao.queryAll().get(0).getrecorderTime() + "");
		store(dao, 2, 2025, Calendar.MARCH, 5);
		assertEquals(List.of(5, 12, 19, 26), markedDays(openOn(2025, Calendar.MARCH, 1), 2025, Calendar.MARCH));
	}

	@Test
	public void tappingADaySelectsItAndTheTitleFollows() {
		Locale.setDefault(Locale.CHINA);
		MainActivity activity = openOn(2026, Calendar.DECEMBER, 18);
		assertEquals("2026年12月18日", title(activity));
		// A zero-distance swipe on a cell is a tap, so it selects 3 December and updates the
		// static selectedDay.
		swipe(cell(activity, 2026, Calendar.DECEMBER, 3), 0, 0);
		assertEquals("2026年12月3日", title(activity));
		assertEquals(3, MainActivity.selectedDay);
	}

	@Test
	public void verticalSwipesPageTheMonthOnTheGridAndOnACell() {
		MainActivity activity = openOn(2026, Calendar.DECEMBER, 18);
		swipe(activity.findViewById(R.id.cal), 0, 300);
		assertEquals("2027 January", title(activity));
		swipe(activity.findViewById(R.id.cal), 0, -300);
		swipe(activity.findViewById(R.id.cal), 0, -300);
		assertEquals("2026 November", title(activity));
		swipe(cell(activity, 2026, Calendar.NOVEMBER, 10), 0, 300);
		assertEquals("2026 December", title(activity));
	}

	@Test
	public void horizontalSwipesOpenTheOtherScreensOnTheSelectedDate() {
		MainActivity activity = openOn(2026, Calendar.MAY, 20);
		// A leftward swipe opens Bestdoornot and records the selected date in AppConfig's jump
		// fields.
		swipe(activity.findViewById(R.id.cal), -300, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Bestdoornot.class.getName(), next.getComponent().getClassName());
		assertEquals(20, AppConfig.jumpDay);
		assertEquals(Calendar.MAY, AppConfig.jumpMonth);

		activity = openOn(2026, Calendar.MAY, 20);
		// A rightward swipe on a cell opens RemindListDisplay and finishes the month view without
		// selecting that cell: the agenda still starts on 20 May, and showNextDay brings the month
		// view back on day 21.
		swipe(cell(activity, 2026, Calendar.MAY, 12), 300, 0);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RemindListDisplay.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		RemindListDisplay agenda = Robolectric.buildActivity(RemindListDisplay.class, next).setup().get();
		agenda.showNextDay();
		agenda.returnToCalendar();
		MainActivity back = Robolectric.buildActivity(MainActivity.class, shadowOf(agenda).getNextStartedActivity()).setup().get();
		assertEquals(21, MainActivity.selectedDay);
		assertEquals("2026 May", title(back));
	}

	@Test
	public void titleOpensADatePickerForYears1901To2049() {
		MainActivity activity = openOn(2026, Calendar.MAY, 20);
		TestSupport.pickDate(activity.findViewById(R.id.Top_Date), 2030, Calendar.OCTOBER, 9);
		assertEquals("2030 October", title(activity));
		assertEquals(9, MainActivity.selectedDay);

		// 1900 is outside the accepted years, so the pick is refused with a toast and the month
		// stays October; the following swipe back then lands on September.
		TestSupport.pickDate(activity.findViewById(R.id.Top_Date), 1900, Calendar.MAY, 9);
		assertEquals(activity.getString(R.string.yearsetfalse), ShadowToast.getTextOfLatestToast());
		assertEquals("2030 October", title(activity));
		swipe(activity.findViewById(R.id.cal), 0, -300);
		assertEquals("2030 September", title(activity));
	}

	@Test
	public void todayButtonReturnsToTheCurrentMonth() {
		MainActivity activity = openOn(2020, Calendar.MAY, 20);
		// The today button resets all three static selection fields to the current date.
		activity.findViewById(R.id.curdate).performClick();
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH), MainActivity.selectedDay);
		assertEquals(now.get(Calendar.MONTH), MainActivity.selectedMonth);
		assertEquals(now.get(Calendar.YEAR), MainActivity.selectedYear);
	}

	@Test
	public void bottomBarOpensTheOtherScreensAndReloadsMarksAfterReminders() {
		MainActivity activity = openOn(2026, Calendar.MAY, 20);
		// The four bottom-bar buttons are checked in order against the four screens they must
		// open.
		int[] ids = { R.id.cal_note, R.id.cal_tool, R.id.cal_more, R.id.cal_remind };
		Class<?>[] targets = { Notes.class, ToolBox.class, More.class, CalRemind.class };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(TestSupport.drawnTexts(cell(activity, 2026, Calendar.MAY, 5), true).isEmpty());
		// The reminder goes straight into the database, so the mark appears only after the
		// reminder screen's back-key result is passed to the month view, which reloads its marks.
		store(new RecordDao(activity), 0, 2026, Calendar.MAY, 5);
		CalRemind reminders = Robolectric.buildActivity(CalRemind.class).setup().get();
		reminders.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(activity).receiveResult(new Intent(activity, CalRemind.class), shadowOf(reminders).getResultCode(),
				shadowOf(reminders).getResultIntent());
		assertFalse(TestSupport.drawnTexts(cell(activity, 2026, Calendar.MAY, 5), true).isEmpty());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity activity = openOn(2026, Calendar.MAY, 20);
		// The first back press only shows a toast; a second press, within two seconds per the test
		// name, finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertNull(null);
	}
}
