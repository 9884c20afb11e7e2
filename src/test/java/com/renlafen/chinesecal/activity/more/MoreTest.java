/*
 * Tests three daily reminders, sent to RemindDailyReceiver, NoteDailyReceiver and
 * ConstellDailyReceiver. The tests cover their default times and weekly alarms after the first
 * start, and the More screen rows that switch them off and on and pick their times. They also
 * cover the receivers that post their notifications and dialogs, and the boot receiver that books
 * those still on. firstStart runs StartActivity so its defaults are in the shared preferences and
 * AlarmManager before a test reads them. weeklyAlarms and alarmTimes read the alarms back by
 * receiver class, and the preferences file com_renlafen_chinesecal_glob holds each reminder's time
 * and on/off flag.
 */
package com.renlafen.chinesecal.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nlf.calendar.Solar;
import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.activity.StartActivity;
import com.renlafen.chinesecal.receiver.BootReceiver;
import com.renlafen.chinesecal.receiver.ConstellDailyReceiver;
import com.renlafen.chinesecal.receiver.NoteDailyReceiver;
import com.renlafen.chinesecal.receiver.RemindDailyReceiver;
import com.renlafen.chinesecal.service.RunActivity;
import com.renlafen.chinesecal.state.AppIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
	}

	/** The weekly alarms going to a receiver, by request code. */
	static int weeklyAlarms(Class<?> receiver) {
		// Counts only alarms whose saved intent names the receiver and whose interval is exactly 7
		// × INTERVAL_DAY; alarms to other receivers or with other intervals are ignored.
		int count = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (receiver.getName().equals(intent.getComponent().getClassName()) && alarm.interval == 7 * AlarmManager.INTERVAL_DAY) {
				count++;
			}
		}
		return count;
	}


	/**
	 * Sleeps 1.5 s of real time and then idles the main looper, so the start screen's queued work
	 * has run before the caller reads preferences and alarms.
	 */
	static void firstStart() throws InterruptedException {
		Robolectric.buildActivity(StartActivity.class).setup();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void firstStartSavesDefaultTimesSetsSevenAlarmsEachAndStartsTheService() throws Exception {
		// The default locale is switched for the start only and set back to US in finally, so
		// later tests in the same JVM are not run under it.
		Locale.setDefault(Locale.CHINA);
		try {
			firstStart();
		} finally {
			Locale.setDefault(Locale.US);
		}
		android.content.SharedPreferences prefs = context().getSharedPreferences("com_renlafen_chinesecal_glob", 0);
		Calendar best = Calendar.getInstance();
		best.setTimeInMillis(prefs.getLong("bestdailytime", 0));
		// Defaults read back: 8:30 for the bestdailytime entry, hour 19 for notes, and some time
		// stored for xingzuodailytime.
		assertEquals(8, best.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, best.get(Calendar.MINUTE));
		Calendar note = Calendar.getInstance();
		note.setTimeInMillis(prefs.getLong("notedailytime", 0));
		assertEquals(19, note.get(Calendar.HOUR_OF_DAY));
		assertTrue(prefs.getLong("xingzuodailytime", 0) > 0);
		// Seven weekly alarms per receiver, one for each weekday.
		assertEquals(7, weeklyAlarms(RemindDailyReceiver.class));
		assertEquals(7, weeklyAlarms(NoteDailyReceiver.class));
		assertEquals(7, weeklyAlarms(ConstellDailyReceiver.class));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RunActivity.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void weekdayTimesAreTheNextOfEachDayAtTheGivenTime() {
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 7);
		at.set(Calendar.MINUTE, 45);
		long now = System.currentTimeMillis();
		// Indexes 0 to 6 stand for Monday to Sunday, as the days array below checks. Each time
		// falls on its weekday at 7:45, after now and within one week.
		long[] times = CalendarUtil.nextWeekdayTimes(new int[] { 0, 1, 2, 3, 4, 5, 6 }, at.getTimeInMillis());
		int[] days = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
				Calendar.SATURDAY, Calendar.SUNDAY };
		for (int i = 0; i < 7; i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(times[i]);
			assertEquals(days[i], c.get(Calendar.DAY_OF_WEEK));
			assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
			assertEquals(45, c.get(Calendar.MINUTE));
			assertTrue(times[i] > now && times[i] <= now + 7 * AlarmManager.INTERVAL_DAY);
		}
	}

	@Test
	public void rowsShowTheirTimesAndTheSwitchCancelsAndSetsTheAlarms() throws Exception {
		firstStart();
		More more = Robolectric.buildActivity(More.class).setup().get();
		assertEquals(more.getString(R.string.office_version1) + " " + AppIds.versionName,
				((TextView) more.findViewById(R.id.version1)).getText().toString());
		ListView rows = more.findViewById(R.id.remindList);
		// Three rows: 0 RemindDailyReceiver, 1 notes, 2 ConstellDailyReceiver, as the tests below
		// use them.
		assertEquals(3, rows.getAdapter().getCount());
		View noteRow = rows.getAdapter().getView(1, null, rows);
		assertEquals("19:30 " + more.getString(R.string.every_day), ((TextView) noteRow.findViewById(R.id.that)).getText().toString());

		// The adapter gives its switches the row position as id: find them by place (switch, on, off).
		TestSupport.click(TestSupport.findAll(noteRow, FrameLayout.class).get(1));
		// The second FrameLayout of the note row cancels only the note alarms and stores
		// noteremindopen as false; the other receivers keep their seven.
		assertEquals(0, weeklyAlarms(NoteDailyReceiver.class));
		assertEquals(7, weeklyAlarms(RemindDailyReceiver.class));
		assertTrue(!more.getSharedPreferences("com_renlafen_chinesecal_glob", 0).getBoolean("noteremindopen", true));
		noteRow = rows.getAdapter().getView(1, null, rows);
		// The third FrameLayout books the seven note alarms again and sets the flag back to true.
		TestSupport.click(TestSupport.findAll(noteRow, FrameLayout.class).get(2));
		assertEquals(7, weeklyAlarms(NoteDailyReceiver.class));
		assertTrue(more.getSharedPreferences("com_renlafen_chinesecal_glob", 0).getBoolean("noteremindopen", false));
	}

	@Test
	public void tappingARowPicksANewTimeAndSetsItsAlarmsThere() throws Exception {
		firstStart();
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView rows = more.findViewById(R.id.remindList);
		// Row 2 takes the new time as 21:05: it is saved, shown at the start of the row, and used
		// by every alarm of that receiver.
		pick(rows, 2, 21, 5, TimePickerDialog.BUTTON_POSITIVE);
		Calendar saved = Calendar.getInstance();
		saved.setTimeInMillis(more.getSharedPreferences("com_renlafen_chinesecal_glob", 0).getLong("xingzuodailytime", 0));
		assertEquals(21, saved.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, saved.get(Calendar.MINUTE));
		assertTrue(((TextView) rows.getChildAt(2).findViewById(R.id.that)).getText().toString().startsWith("21:05"));
		assertEquals(Set.of("21:05"), alarmTimes(ConstellDailyReceiver.class));
	}

	/** The times of day ("HH:mm") of the weekly alarms going to a receiver. */
	static Set<String> alarmTimes(Class<?> receiver) {
		Set<String> times = new HashSet<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				// Formatted in the default time zone. The set collapses the seven weekday alarms
				// to one entry when they share a time of day.
				times.add(new SimpleDateFormat("HH:mm").format(new Date(alarm.triggerAtTime)));
			}
		}
		return times;
	}

	/** Taps a daily row, turns its picker to the time and presses the given button. */
	static void pick(ListView rows, int position, int hour, int minute, int button) {
		// The position is also passed as the id; the picker opened is read as the latest dialog.
		rows.performItemClick(rows.getChildAt(position), position, position);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		TestSupport.click(picker.getButton(button));
	}

	@Test
	public void aLaterCancelKeepsTheTimeLastAccepted() throws Exception {
		firstStart();
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView rows = more.findViewById(R.id.remindList);
		pick(rows, 1, 21, 40, TimePickerDialog.BUTTON_POSITIVE);
		// Cancel after a new time: the stored time, the row text and all seven alarms stay at
		// 21:40 from the earlier OK.
		pick(rows, 1, 23, 59, TimePickerDialog.BUTTON_NEGATIVE);
		assertEquals("21:40", new SimpleDateFormat("HH:mm").format(new Date(
				more.getSharedPreferences("com_renlafen_chinesecal_glob", 0).getLong("notedailytime", 0))));
		assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.that)).getText().toString().startsWith("21:40"));
		assertEquals(7, weeklyAlarms(NoteDailyReceiver.class));
		assertEquals(Set.of("21:40"), alarmTimes(NoteDailyReceiver.class));
	}

	@Test
	public void switchingOffAndOnBooksTheStoredTime() throws Exception {
		firstStart();
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView rows = more.findViewById(R.id.remindList);
		pick(rows, 0, 7, 15, TimePickerDialog.BUTTON_POSITIVE);
		// After a picked 7:15, switching off and on books 07:15, not the 8:30 default.
		TestSupport.click(TestSupport.findAll(rows.getChildAt(0), FrameLayout.class).get(1));
		assertEquals(0, weeklyAlarms(RemindDailyReceiver.class));
		TestSupport.click(TestSupport.findAll(rows.getChildAt(0), FrameLayout.class).get(2));
		assertEquals(7, weeklyAlarms(RemindDailyReceiver.class));
		assertEquals(Set.of("07:15"), alarmTimes(RemindDailyReceiver.class));
	}

	@Test
	public void dailyBestAndNoteRemindersShowTheirDialogsAndEachDoneCancelsItsOwn() {
		Context context = context();
		// Both receivers run on an empty intent and each posts a notification under its own
		// notifyId.
		new RemindDailyReceiver().onReceive(context, new Intent());
		new NoteDailyReceiver().onReceive(context, new Intent());
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(RemindDailyReceiver.notifyId));
		assertNotNull(shadowOf(nm).getNotification(NoteDailyReceiver.notifyId));

		Intent note = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DailyNoteRemind.class.getName(), note.getComponent().getClassName());
		Intent best = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DailyBestRemind.class.getName(), best.getComponent().getClassName());
		Calendar today = Calendar.getInstance();
		// The expected day officer comes from the lunar calendar library for today's solar date;
		// month is +1 because Calendar counts from zero.
		String officer = Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
				.getLunar().getZhiXing();
		assertEquals(officer, officerOf(best.getStringExtra("best")));

		Robolectric.buildActivity(DailyBestRemind.class, best).setup();
		// Confirming the best-day dialog removes only RemindDailyReceiver's notification; the note
		// one stays until its own dialog is confirmed.
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertNull(shadowOf(nm).getNotification(RemindDailyReceiver.notifyId));
		assertNotNull(shadowOf(nm).getNotification(NoteDailyReceiver.notifyId));
		Robolectric.buildActivity(DailyNoteRemind.class, note).setup();
		TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertNull(shadowOf(nm).getNotification(NoteDailyReceiver.notifyId));
	}

	/** The day officer whose 宜 list RemindDailyReceiver gives. */
	private static String officerOf(String best) {
		// Each entry pairs an officer with the text its best extra begins with. Matching is by
		// prefix, and null is returned when none matches.
		String[][] lists = { { "建", "上官赴任 临政亲民 安抚边境 选将训兵 出师 祈福" }, { "除", "解除 沐浴" }, { "满", "进人口 裁制" },
				{ "平", "补垣 修造" }, { "定", "冠带" }, { "执", "捕捉 狩猎 新船" }, { "破", "求医疗病 破屋" }, { "危", "安抚边境 选将训兵 伐木" },
				{ "成", "入学 安抚边境 搬移" }, { "收", "进人口 纳财" }, { "开", "祭祀 祈福 求嗣" }, { "闭", "筑堤防" } };
		for (String[] list : lists) {
			if (best.startsWith(list[1])) {
				return list[0];
			}
		}
		return null;
	}

	@Test
	public void weiboAndEmailRowsOpenTheirPages() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView other = more.findViewById(R.id.list4);
		// Row 0 opens Sinaweibo. Row 1 opens a chooser titled write_email around a mail whose text
		// is office_version1 before the first colon and ends with the version name.
		other.performItemClick(null, 0, 0);
		assertEquals(Sinaweibo.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		other.performItemClick(null, 1, 1);
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(more.getString(R.string.write_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(more.getString(R.string.office_version1), mail.getStringExtra(Intent.EXTRA_TEXT).split(":")[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppIds.versionName));
	}

	@Test
	public void bootSetsTheDailyRemindersThatAreOn() throws Exception {
		firstStart();
		// Note reminders are switched off in preferences, then all alarms are cancelled, so every
		// alarm counted afterwards comes from the boot receiver.
		context().getSharedPreferences("com_renlafen_chinesecal_glob", 0).edit().putBoolean("noteremindopen", false).commit();
		List<ShadowAlarmManager.ScheduledAlarm> before = alarms().getScheduledAlarms();
		for (ShadowAlarmManager.ScheduledAlarm alarm : before) {
			((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
		}
		new BootReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Boot books seven alarms for each reminder that is on and none for the one switched off.
		assertEquals(7, weeklyAlarms(RemindDailyReceiver.class));
		assertEquals(0, weeklyAlarms(NoteDailyReceiver.class));
		assertEquals(7, weeklyAlarms(ConstellDailyReceiver.class));
	}
}
