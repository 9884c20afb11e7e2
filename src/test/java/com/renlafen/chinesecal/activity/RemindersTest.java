/*
 * Drives the reminder agenda, the reminder list and editor, the alarm receiver, the media service
 * and the boot receiver under Robolectric, checking what each one shows, stores and books with
 * AlarmManager. Each test seeds rows through store, which writes a RemindBean with RecordDao. It
 * then builds an activity or calls a receiver directly and reads the outcome from shadows: started
 * activities and services, dialogs, toasts, notifications and scheduled alarms. The agenda screen
 * takes its day from static AppConfig fields, so agenda sets them before the activity is built.
 * Alarm checks find a row's alarm with alarmFor and build expected trigger times with fromNow and
 * plus.
 */
package com.renlafen.chinesecal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.activity.note.EditNote;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.remind.EditRemind;
import com.renlafen.chinesecal.activity.remind.RemindAlart;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.receiver.AlarmReceiver;
import com.renlafen.chinesecal.receiver.BootReceiver;
import com.renlafen.chinesecal.service.MediaService;
import com.renlafen.chinesecal.state.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000.
	 */
	private static final long DAY = 86400000L;

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Repeat codes as the tests below use them: 0 once, 1 daily, 2 weekly, 3 monthly, 4 yearly;
	 * the alarm tests check this with a 7-day interval for 2 and the next day, month or year for
	 * 1, 3 and 4. The time is returned so a caller can store a row and keep its time in one
	 * expression.
	 */
	static long store(int repeat, long time, String text) {
		RemindBean bean = new RemindBean();
		bean.setrecorderString(text);
		bean.setrecorderReCount(repeat);
		bean.setrecorderTime(time);
		// Every seeded row gets the bundled classic tone as an android.resource URI, the same form
		// the editor test expects for a chosen tone.
		bean.setrecorderMusicPath("android.resource://" + context().getPackageName() + "/" + R.raw.classic);
		bean.setrecorderMusicString("Classic");
		new RecordDao(context()).insertRecord(bean);
		return time;
	}

	/**
	 * GregorianCalendar months count from zero, so at(2026, 5, 10, …) is 10 June 2026 in the
	 * default time zone.
	 */
	static long at(int year, int month, int day, int hour, int minute) {
		return new GregorianCalendar(year, month, day, hour, minute).getTimeInMillis();
	}

	/**
	 * The jump fields are static and shared by all tests, so they must be set before setup() or
	 * the screen opens on whatever day the last test left.
	 */
	static RemindListDisplay agenda(int year, int month, int day) {
		AppConfig.jumpYear = year;
		AppConfig.jumpMonth = month;
		AppConfig.jumpDay = day;
		return Robolectric.buildActivity(RemindListDisplay.class).setup().get();
	}


	/**
	 * Every alarm assertion reads this shadow, which records each set and cancel made through the
	 * application's AlarmManager.
	 */
	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void agendaSortsTheDaysRemindersIntoTheFiveTimeWindows() {
		// Times sit on both sides of the 6:00 and 18:00 edges (5:59 against 6:00, 17:59 against
		// 18:00), and one row is on the next day, so each of the five lists must hold exactly one
		// row.
		store(0, at(2026, 5, 10, 5, 59), "early");
		store(0, at(2026, 5, 10, 6, 0), "morning");
		store(0, at(2026, 5, 10, 12, 30), "noon");
		store(0, at(2026, 5, 10, 17, 59), "afternoon");
		store(0, at(2026, 5, 10, 18, 0), "night");
		store(0, at(2026, 5, 11, 9, 0), "next day");
		RemindListDisplay display = agenda(2026, 5, 10);
		// Month index 5 shows as 6月 because at() takes zero-based months.
		assertEquals("2026年6月10日", display.dateText.getText().toString());
		ListView[] lists = { display.earlyList, display.morningList, display.noonList, display.afternoonList, display.nightList };
		String[] expected = { "early", "morning", "noon", "afternoon", "night" };
		for (int i = 0; i < lists.length; i++) {
			// The row view is built straight from the adapter, so the check does not depend on the
			// list having been laid out.
			assertEquals(1, lists[i].getAdapter().getCount());
			assertTrue(TestViews.texts(lists[i].getAdapter().getView(0, null, lists[i])).contains(expected[i]));
		}
	}

	@Test
	public void agendaNavigatesByPickerTodaySwipesAndDrags() {
		RemindListDisplay display = agenda(2026, Calendar.FEBRUARY, 27);
		// 2028 is a leap year, so the swipes below can reach 29 February and come back.
		TestSupport.pickDate(display.dateText, 2028, Calendar.FEBRUARY, 28);
		assertEquals("2028年2月28日", display.dateText.getText().toString());
		// Two leftward swipes move the shown date forward by one day, from 28 to 29 February; the
		// two rightward swipes below undo it.
		swipeScroll(display, -200);
		swipeScroll(display, -200);
		assertEquals("2028年2月29日", display.dateText.getText().toString());
		swipeScroll(display, 200);
		swipeScroll(display, 200);
		assertEquals("2028年2月28日", display.dateText.getText().toString());

		// The curdate control jumps to today, whatever day was shown.
		TestSupport.click(display.findViewById(R.id.curdate));
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH), display.dayOfMonth);
		// Setting the day to the last of the month and stepping on checks the wrap: the day
		// becomes 1, not 32 or 31.
		display.dayOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
		display.showNextDay();
		assertEquals(1, display.dayOfMonth);

		// A longer leftward swipe of 500 px leaves the agenda for MainActivity rather than
		// changing the day.
		swipeScroll(display, -500);
		assertEquals(MainActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
		RemindListDisplay other = agenda(2026, Calendar.MAY, 2);
		// A horizontal drag on a list opens Constellationa, and the assertion after it shows the
		// jump day is left at 2.
		MainActivityTest.swipe(other.nightList, 300, 0);
		assertEquals(Constellationa.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, AppConfig.jumpDay);

		// Year 1900 is refused and reported with the yearsetfalse toast.
		TestSupport.pickDate(other.dateText, 1900, Calendar.MAY, 2);
		assertEquals(other.getString(R.string.yearsetfalse), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Negative dx is a leftward swipe. The DOWN and UP events are 10 ms apart at a fixed height of
	 * 300 px.
	 */
	private static void swipeScroll(RemindListDisplay display, int dx) {
		display.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 300, 0));
		display.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 600 + dx, 300, 0));
		// Runs whatever the touch handling posted to the main looper, so the date change has
		// happened before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void agendaRowsAndAddMenuOpenTheEditorsAndReloadOnReturn() {
		// The 9:00 row falls in the morning list, which is why position 0 of morningList is
		// clicked.
		long time = store(0, at(2026, 5, 10, 9, 0), "meeting");
		RemindListDisplay display = agenda(2026, 5, 10);
		display.morningList.performItemClick(null, 0, 0);
		Intent edit = shadowOf(display).getNextStartedActivity();
		assertEquals(EditRemind.class.getName(), edit.getComponent().getClassName());
		// The editor is opened in edit mode: the row is named by its stored time under directtime,
		// and the directeidt flag is set.
		assertEquals(time, edit.getLongExtra("directtime", 0));
		assertTrue(edit.getBooleanExtra("directeidt", false));

		// The add button opens a menu. Its first child starts the editor with directadd and its
		// second starts EditNote, so the button is clicked again before each choice.
		TestSupport.click(display.addButton);
		TestSupport.click(display.menuLayout.getChildAt(0));
		assertTrue(shadowOf(display).getNextStartedActivity().getBooleanExtra("directadd", false));
		TestSupport.click(display.addButton);
		TestSupport.click(display.menuLayout.getChildAt(1));
		assertEquals(EditNote.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());

		store(0, at(2026, 5, 10, 20, 0), "dinner");
		// Request code 28 with a new row stored in between: the night list grows to one row only
		// if the result makes the screen reload from the database.
		shadowOf(display).receiveResult(new Intent(display, EditRemind.class), 28, new Intent());
		assertEquals(1, display.nightList.getAdapter().getCount());
	}

	/** Whether a row of the list shows the text on screen. */
	static boolean shown(ListView list, String text) {
		// Requires isShown and a nonzero height, so a placeholder that exists but is hidden or not
		// laid out counts as not shown.
		for (TextView view : TestSupport.findAll(list, TextView.class)) {
			if (view.getText().toString().equals(text) && view.isShown() && view.getHeight() > 0) {
				return true;
			}
		}
		return false;
	}

	/** Holds a finger on the list's first row past the long-press timeout, then lifts it. */
	static void longPress(ListView list) {
		// Aims at the middle of the first row and keeps the same point for DOWN and UP, so no
		// movement cancels the press.
		View row = list.getChildAt(0);
		float x = row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The tap timeout is idled first and then the long-press timeout, each with 50 ms to
		// spare, so both pending callbacks fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aDragStartedOnAnAgendaRowOnlyLeavesTheScreen() {
		store(0, at(2026, 5, 10, 20, 0), "dinner");
		RemindListDisplay display = agenda(2026, 5, 10);
		View row = display.nightList.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A 230 px move to the right within 50 ms, starting on a row, then a lift at the same
		// place.
		display.nightList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		display.nightList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, y, 0));
		display.nightList.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Constellationa.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
		// A second started activity would mean the drag was also taken as a row click, so the
		// queue must be empty after Constellationa.
		assertNull(shadowOf(display).getNextStartedActivity());
	}

	@Test
	public void calRemindShowsTodaysRowsAndALongPressOnlyAsksToDelete() {
		CalRemind empty = Robolectric.buildActivity(CalRemind.class).setup().get();
		// With no rows the today list shows the no_remind placeholder row instead of being empty.
		assertTrue(shown(empty.findViewById(R.id.curdaylist), empty.getString(R.string.no_remind)));

		// Noon today goes to the today list. A weekly row in 2030 goes to the month list, so each
		// list has one row to act on.
		store(0, fromNow(12, 0).getTimeInMillis(), "today one");
		store(2, at(2030, 0, 5, 8, 0), "later one");
		CalRemind list = Robolectric.buildActivity(CalRemind.class).setup().get();
		ListView today = list.findViewById(R.id.curdaylist);
		ListView others = list.findViewById(R.id.monthlist);
		assertTrue(shown(today, "today one"));
		assertTrue(shown(others, "later one"));

		TestSupport.click(list.findViewById(R.id.remind_add));
		assertEquals(EditRemind.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// The listener is called directly with a null view; the editor receives the row text under
		// remindstring.
		others.getOnItemClickListener().onItemClick(others, null, 0, 0);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals("later one", edit.getStringExtra("remindstring"));

		// The negative button of the delete dialog keeps the row. The dialogs must start no
		// activity, so a long press does not also open the editor.
		longPress(today);
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
		assertNull(shadowOf(list).getNextStartedActivity());
		longPress(others);
		// The positive button deletes: only the today row is left in the database afterwards.
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(1, new RecordDao(list).queryAll().size());
		assertEquals("today one", new RecordDao(list).queryAll().get(0).getrecorderString());

		// With remindChanged set, Back returns result code 10.
		AppConfig.remindChanged = true;
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(10, shadowOf(list).getResultCode());
	}

	@Test
	public void movingTodaysLastReminderToAnotherDayBringsBackThePlaceholder() {
		store(0, fromNow(12, 0).getTimeInMillis(), "today one");
		CalRemind list = Robolectric.buildActivity(CalRemind.class).setup().get();
		ListView today = list.findViewById(R.id.curdaylist);
		// Clicking today's only row opens the editor with the intent that is replayed below as the
		// request.
		today.performItemClick(today.getChildAt(0), 0, 0);
		Intent edit = shadowOf(list).getNextStartedActivity();
		EditRemind editor = Robolectric.buildActivity(EditRemind.class, edit).setup().get();
		((ListView) editor.findViewById(R.id.remind_set)).performItemClick(null, 0, 0);
		// Settings row 0 opens a DatePickerDialog; it is moved three days ahead so the row is no
		// longer today's.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DATE, 3);
		date.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
		TestSupport.click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
		TestSupport.click(editor.findViewById(R.id.remind_save));
		// The editor's own result code and data are handed back to the list, as the framework
		// would do when the editor finishes.
		shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The placeholder returning shows the today list was rebuilt after its last row left, and
		// the row now shows in the month list.
		assertTrue(shown(today, list.getString(R.string.no_remind)));
		assertTrue(shown(list.findViewById(R.id.monthlist), "today one"));
	}

	@Test
	public void editorChoosesRepeatAndToneAndSaveStoresTheRowWithItsAlarm() {
		// directadd opens an empty editor, so the save below inserts the first and only row.
		Intent add = new Intent(context(), EditRemind.class).putExtra("directadd", true);
		EditRemind editor = Robolectric.buildActivity(EditRemind.class, add).setup().get();
		ListView settings = editor.findViewById(R.id.remind_set);
		((EditText) editor.findViewById(R.id.remind_edit)).setText("dentist");

		// Settings row 2 is the repeat choice. Dialog item 2 there gives every_week, read from the
		// second TextView of the row.
		settings.performItemClick(null, 2, 0);
		AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(repeat).clickOnItem(2);
		TestSupport.click(repeat.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(editor.getString(R.string.every_week), TestViews.texts(settings.getAdapter().getView(2, null, settings)).get(1));

		Uri bell = Uri.parse("android.resource://" + editor.getPackageName() + "/" + R.raw.bell_tower);
		// ShadowMediaPlayer can only prepare a source that has registered media info, here 1000 ms
		// long, so each tone is registered before it is picked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor, bell), new ShadowMediaPlayer.MediaInfo(1000, 0));
		settings.performItemClick(null, 3, 0);
		AlertDialog tones = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(tones).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The editor's private player field shows the preview started when a tone was picked in
		// the dialog.
		assertNotNull(TestViews.field(editor, "player"));
		MediaPlayer first = (MediaPlayer) TestViews.field(editor, "player");
		assertTrue(first.isPlaying());
		Uri bubbles = Uri.parse("android.resource://" + editor.getPackageName() + "/" + R.raw.bubbles);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(editor, bubbles), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Picking another tone ends the first player (state END) before the new one is used, so
		// previews do not pile up.
		shadowOf(tones).clickOnItem(2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		shadowOf(tones).clickOnItem(1);
		TestSupport.click(tones.getButton(AlertDialog.BUTTON_POSITIVE));
		// Row 3 shows the name of the tone that was chosen last before OK, Bell Tower, not the one
		// last previewed.
		assertEquals("Bell Tower", TestViews.texts(settings.getAdapter().getView(3, null, settings)).get(1));

		TestSupport.click(editor.findViewById(R.id.remind_save));
		RemindBean saved = new RecordDao(editor).queryAll().get(0);
		assertEquals("dentist", saved.getrecorderString());
		assertEquals(2, saved.getrecorderReCount());
		assertEquals(bell.toString(), saved.getrecorderMusicPath());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// Weekly repeat, code 2, books a repeating alarm every 7 × DAY to AlarmReceiver.
		assertEquals(7 * DAY, alarm.getIntervalMs());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(editor.isFinishing());

		// Cancel leaves the database at one row, even with text typed.
		EditRemind cancelled = Robolectric.buildActivity(EditRemind.class, add).setup().get();
		((EditText) cancelled.findViewById(R.id.remind_edit)).setText("not kept");
		TestSupport.click(cancelled.findViewById(R.id.remind_cancel));
		assertEquals(1, new RecordDao(editor).queryAll().size());
	}

	/** The trigger time of the alarm booked for a stored row. */
	static long alarmFor(int id) {
		// Alarms are told apart by the pending intent's request code, which the app sets to the
		// row id.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == id) {
				return alarm.getTriggerAtMs();
			}
		}
		// Fails the test, not just the lookup, when a row has no alarm.
		throw new AssertionError("no alarm for row " + id);
	}

	private static long savedAlarmTime(int repeat, long start) {
		// Saving through the editor in edit mode is what books the alarm. The trigger time is then
		// read for the newest row id.
		long time = store(repeat, start, "r");
		Intent edit = new Intent(context(), EditRemind.class).putExtra("directtime", time).putExtra("directeidt", true);
		EditRemind editor = Robolectric.buildActivity(EditRemind.class, edit).setup().get();
		TestSupport.click(editor.findViewById(R.id.remind_save));
		return alarmFor(new RecordDao(context()).queryLastId());
	}

	/** Now, moved by the given fields, at the given time of day. */
	static Calendar fromNow(int hour, int minute, int... fieldsAndAmounts) {
		// Seconds and milliseconds are zeroed so expected times match minute-exact stored times.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Arguments come in field/amount pairs, applied in order. For example, (MINUTE, 80, DATE,
		// -1) gives this time yesterday plus 80 minutes.
		for (int i = 0; i < fieldsAndAmounts.length; i += 2) {
			c.add(fieldsAndAmounts[i], fieldsAndAmounts[i + 1]);
		}
		// A negative hour keeps the shifted time of day. Otherwise the hour and minute are set
		// after the shifts.
		if (hour >= 0) {
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
		}
		return c;
	}

	static long plus(Calendar start, int field, int amount) {
		// Works on a clone so the caller's Calendar stays the start time for later comparisons.
		Calendar c = (Calendar) start.clone();
		c.add(field, amount);
		return c.getTimeInMillis();
	}

	@Test
	public void eachRepeatWithAPastStartBooksItsFirstTimeToCome() {
		long now = System.currentTimeMillis();
		// A one-time row three days ahead is booked at exactly its start.
		long future = now + 3 * DAY;
		assertEquals(future, savedAlarmTime(0, future));
		// Twenty days ago plus one hour, floored to a whole minute. The third weekly step is about
		// now + 1 day + 1 hour, the first one after now, so it lies within the next 7 days and a
		// whole number of weeks after the start.
		long weekStart = (now - 20 * DAY + 3600000) / 60000 * 60000;
		long weekly = savedAlarmTime(2, weekStart);
		assertTrue(weekly > now && weekly <= now + 7 * DAY);
		assertEquals(0, (weekly - weekStart) % (7 * DAY));
		// Daily from yesterday at now + 80 minutes: one day on is today, 80 minutes ahead.
		Calendar daily = fromNow(-1, 0, Calendar.MINUTE, 80, Calendar.DATE, -1);
		assertEquals(plus(daily, Calendar.DATE, 1), savedAlarmTime(1, daily.getTimeInMillis()));
		// Monthly and yearly starts are a month or two years ago plus three days. The next time is
		// one month or two years after the start, about three days from now.
		Calendar monthly = fromNow(12, 15, Calendar.MONTH, -1, Calendar.DATE, 3);
		assertEquals(plus(monthly, Calendar.MONTH, 1), savedAlarmTime(3, monthly.getTimeInMillis()));
		Calendar yearly = fromNow(5, 45, Calendar.YEAR, -2, Calendar.DATE, 3);
		assertEquals(plus(yearly, Calendar.YEAR, 2), savedAlarmTime(4, yearly.getTimeInMillis()));
	}

	@Test
	public void alarmPlaysTheToneShowsTheReminderAndBooksTheNextTime() {
		// A daily row that fell due one second ago, so the receiver is handling a time already
		// past.
		long time = store(1, System.currentTimeMillis() - 1000, "take pills");
		int id = new RecordDao(context()).queryLastId();
		Uri tone = Uri.parse("android.resource://" + context().getPackageName() + "/" + R.raw.classic);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), tone), new ShadowMediaPlayer.MediaInfo(1000, 0));

		// The receiver takes the row id from the sqlid extra and starts MediaService, which is
		// then run by hand because Robolectric does not run started services.
		new AlarmReceiver().onReceive(context(), new Intent(context(), AlarmReceiver.class).putExtra("sqlid", id));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MediaService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MediaService.class, service).create().startCommand(0, 1);
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RemindAlart.class.getName(), alert.getComponent().getClassName());
		assertFalse(shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		// The next daily time must be close to a day after the due time; 120000 ms, two minutes,
		// allows for rounding.
		assertTrue(alarms().getNextScheduledAlarm().getTriggerAtMs() > time + DAY - 120000);

		RemindAlart shown = Robolectric.buildActivity(RemindAlart.class, alert).setup().get();
		// Confirming the alert finishes it. MediaService's static player field, read by
		// TestViews.field with no owner, is null afterwards.
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(shown.isFinishing());
		assertNull(TestViews.field(null, "player"));
	}

	@Test
	public void aMonthlyReminderOnThe31stRingsAgainOnTheLastDayOfTheNextMonths() {
		// A monthly row started on 31 December last year, so most following months have no 31st.
		store(3, at(Calendar.getInstance().get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31, 9, 0), "rent");
		int id = new RecordDao(context()).queryLastId();
		long now = System.currentTimeMillis();
		new AlarmReceiver().onReceive(context(), new Intent(context(), AlarmReceiver.class).putExtra("sqlid", id));
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(alarmFor(id));
		// The next time lies within 31 days of now, on its month's last day and still at 9:00.
		assertTrue(next.getTimeInMillis() > now && next.getTimeInMillis() <= now + 31 * DAY);
		assertEquals(next.getActualMaximum(Calendar.DAY_OF_MONTH), next.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void bootRearmsEveryStoredReminder() {
		// One row of each kind: once in the future, weekly and daily and yearly with past starts.
		store(0, System.currentTimeMillis() + 5 * DAY, "once");
		store(2, System.currentTimeMillis() - 3 * DAY, "weekly");
		Calendar daily = fromNow(-1, 0, Calendar.MINUTE, 80, Calendar.DATE, -1);
		store(1, daily.getTimeInMillis(), "daily");
		Calendar yearly = fromNow(5, 45, Calendar.YEAR, -2, Calendar.DATE, 3);
		store(4, yearly.getTimeInMillis(), "yearly");
		new BootReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		int last = new RecordDao(context()).queryLastId();
		// The last two rows stored are the daily one (last − 1) and the yearly one (last); both
		// are rebooked at the same next times as when they are saved in the editor.
		assertEquals(plus(daily, Calendar.DATE, 1), alarmFor(last - 1));
		assertEquals(plus(yearly, Calendar.YEAR, 2), alarmFor(last));
		// The count covers every alarm aimed at AlarmReceiver, so four means each stored row was
		// booked.
		int toReceiver = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				toReceiver++;
			}
		}
		assertEquals(4, toReceiver);
	}
}
