/*
 * Runs the settings screen with a list of three daily reminders and a list of two extra entries,
 * and holds the alarm scheduling shared by the picker listeners. onCreate loads the saved reminder
 * times from a private preferences file into package-visible fields, which the listeners read and
 * overwrite. It then wires each list and the back button to its listener. The three static
 * schedule methods register either one weekly repeating alarm per listed weekday or a single
 * alarm. Back closes the screen with a slide animation.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.DailyRemindAdapter;
import com.renlafen.chinesecal.adapter.OtherAdapter;
import com.renlafen.chinesecal.bean.DailyNotebean;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;
import com.renlafen.chinesecal.receiver.ConstellDailyReceiver;
import com.renlafen.chinesecal.receiver.NoteDailyReceiver;
import com.renlafen.chinesecal.receiver.RemindDailyReceiver;
import com.renlafen.chinesecal.state.AppIds;
import com.renlafen.chinesecal.widget.CornerListView;

import java.text.SimpleDateFormat;

/**
 * 更多列表
 * 
 */
public class More extends Activity {
	private OtherAdapter otherAdapter;// 其它
	private CornerListView otherList;// 其它
	private CornerListView remindList;// 每日提醒
	private DailyRemindAdapter remindAdapter;// 每日提醒
	private Button backButton;
	SharedPreferences prefs;
	/**
	 * Saved reminder times in epoch milliseconds, 0 when never saved. The picker listeners
	 * overwrite bestDailyTime, and its cancel listener saves it back.
	 */
	long bestDailyTime;
	long noteDailyTime;
	long xingzuoDailyTime;

	/**
	 * Shared HH:mm formatter for row labels. SimpleDateFormat is not thread-safe, so it is meant
	 * for the main thread only.
	 */
	final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * The time last confirmed in a picker, which DailyBestTimeSetListener saves and schedules.
	 */
	long newRemindTime = 0L;
	long tempTime = 0L;

	/**
	 * Schedules broadcasts to NoteDailyReceiver carrying the note tid. With a non-empty isReClock,
	 * it sets one alarm per entry, repeating every seven days from the time nextWeekdayTimes gives
	 * at the same index. Each alarm uses request code weekday + tid, so entries do not replace
	 * each other: tid 5 with days 0 to 6 uses codes 5 to 11. Otherwise it sets one alarm at
	 * tiptime, moved a day later when tiptime is not in the future.
	 */
	static void scheduleNoteAlarm(More more, DailyNotebean notebean) {
		Intent intent = new Intent(more, NoteDailyReceiver.class);
		intent.putExtra(AppIds.noteIdKey, notebean.tid);
		// The request code is the tid. FLAG_UPDATE_CURRENT makes a later call with the same tid
		// update the existing PendingIntent's extras instead of adding a new one.
		PendingIntent pending = PendingIntent.getBroadcast(more, notebean.tid,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) more
				.getSystemService(Context.ALARM_SERVICE);
		// 按星期重复提醒
		if (notebean.isReClock != null && notebean.isReClock.length > 0) {
			// The result is indexed by the same i as isReClock, so it needs at least as many
			// entries.
			long[] reClockTime = CalendarUtil.nextWeekdayTimes(
					notebean.isReClock, notebean.tiptime);
			for (int i = 0; i < notebean.isReClock.length; i++) {
				int weekday = notebean.isReClock[i];
				new Intent(more, NoteDailyReceiver.class).putExtra(
						AppIds.noteIdKey, notebean.tid);
				PendingIntent weeklyIntent = PendingIntent.getBroadcast(more,
						weekday + notebean.tid, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_DAY * 7 repeats
				// the alarm weekly.
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, reClockTime[i],
						AlarmManager.INTERVAL_DAY * 7, weeklyIntent);
			}
			return;
		}
		// 一次性提醒，时间已过则推到明天
		if (notebean.tiptime > System.currentTimeMillis()) {
			alarm.set(AlarmManager.RTC_WAKEUP, notebean.tiptime, pending);
		} else {
			// Only one day is added, so a tiptime more than a day old, such as 0, is still in the
			// past. AlarmManager fires a past alarm right away.
			alarm.set(AlarmManager.RTC_WAKEUP, notebean.tiptime
					+ AlarmManager.INTERVAL_DAY, pending);
		}
	}

	/**
	 * Same scheme as scheduleNoteAlarm, targeting RemindDailyReceiver with the remindIdKey extra.
	 * The DailyBest listeners pass tid 778899 with weekdays 0 to 6, giving request codes 778899 to
	 * 778905.
	 */
	static void scheduleRemindAlarm(More more, DailyRemindbean remindbean) {
		Intent intent = new Intent(more, RemindDailyReceiver.class);
		intent.putExtra(AppIds.remindIdKey, remindbean.tid);
		PendingIntent pending = PendingIntent.getBroadcast(more,
				remindbean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) more
				.getSystemService(Context.ALARM_SERVICE);
		// 按星期重复提醒
		if (remindbean.isReClock != null && remindbean.isReClock.length > 0) {
			long[] reClockTime = CalendarUtil.nextWeekdayTimes(
					remindbean.isReClock, remindbean.tiptime);
			for (int i = 0; i < remindbean.isReClock.length; i++) {
				int weekday = remindbean.isReClock[i];
				new Intent(more, RemindDailyReceiver.class).putExtra(
						AppIds.remindIdKey, remindbean.tid);
				PendingIntent weeklyIntent = PendingIntent.getBroadcast(more,
						weekday + remindbean.tid, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, reClockTime[i],
						AlarmManager.INTERVAL_DAY * 7, weeklyIntent);
			}
			return;
		}
		// 一次性提醒，时间已过则推到明天
		if (remindbean.tiptime > System.currentTimeMillis()) {
			alarm.set(AlarmManager.RTC_WAKEUP, remindbean.tiptime, pending);
		} else {
			alarm.set(AlarmManager.RTC_WAKEUP, remindbean.tiptime
					+ AlarmManager.INTERVAL_DAY, pending);
		}
	}

	/**
	 * Same scheme as scheduleNoteAlarm, targeting ConstellDailyReceiver with the xingzuoIdKey
	 * extra; request codes are tid + weekday.
	 */
	static void scheduleXingzuoAlarm(More more,
			Dailyxingzuobean xingzuobean) {
		Intent intent = new Intent(more, ConstellDailyReceiver.class);
		intent.putExtra(AppIds.xingzuoIdKey, xingzuobean.tid);
		PendingIntent pending = PendingIntent.getBroadcast(more,
				xingzuobean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) more
				.getSystemService(Context.ALARM_SERVICE);
		// 按星期重复提醒
		if (xingzuobean.isReClock != null && xingzuobean.isReClock.length > 0) {
			long[] reClockTime = CalendarUtil.nextWeekdayTimes(
					xingzuobean.isReClock, xingzuobean.tiptime);
			for (int i = 0; i < xingzuobean.isReClock.length; i++) {
				int weekday = xingzuobean.isReClock[i];
				new Intent(more, ConstellDailyReceiver.class).putExtra(
						AppIds.xingzuoIdKey, xingzuobean.tid);
				PendingIntent weeklyIntent = PendingIntent.getBroadcast(more,
						weekday + xingzuobean.tid, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, reClockTime[i],
						AlarmManager.INTERVAL_DAY * 7, weeklyIntent);
			}
			return;
		}
		// 一次性提醒，时间已过则推到明天
		if (xingzuobean.tiptime > System.currentTimeMillis()) {
			alarm.set(AlarmManager.RTC_WAKEUP, xingzuobean.tiptime, pending);
		} else {
			alarm.set(AlarmManager.RTC_WAKEUP, xingzuobean.tiptime
					+ AlarmManager.INTERVAL_DAY, pending);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题
		// Labels for the extra list, in the order of its rows.
		String[] otherItems = { getString(R.string.weibo),
				getString(R.string.email) };
		prefs = getSharedPreferences("com_renlafen_chinesecal_glob",
				Activity.MODE_PRIVATE);

		setContentView(R.layout.more);

		TextView version = (TextView) findViewById(R.id.version1);
		version.setText(new StringBuilder(
				getString(R.string.office_version1)).append(" ").append(
				AppIds.versionName).toString());

		otherList = (CornerListView) findViewById(R.id.list4);
		remindList = (CornerListView) findViewById(R.id.remindList);// 每日提醒
		backButton = (Button) findViewById(R.id.more_back);

		// 更多-》每日提醒-》时间
		bestDailyTime = prefs.getLong("bestdailytime", 0L);// 每日宜忌
		noteDailyTime = prefs.getLong("notedailytime", 0L);// 每日重要事项
		xingzuoDailyTime = prefs.getLong("xingzuodailytime", 0L);// 每日星座播报

		remindAdapter = new DailyRemindAdapter(this, 0L);
		remindList.setAdapter(remindAdapter);
		// The listener gets this activity so the picker listeners can reach its fields, formatter
		// and schedule methods.
		remindList.setOnItemClickListener(new MoreItemClickListener(this));

		otherAdapter = new OtherAdapter(this, otherItems);
		otherList.setAdapter(otherAdapter);
		otherList.setOnItemClickListener(new MoreOtherItemClickListener(this));

		backButton.setOnClickListener(new MoreClickListener(this));

		MoreListItem.setListHeight(remindList);
		MoreListItem.setListHeight(otherList);
	}

	/**
	 * Opens the Sinaweibo activity with a slide-in. overridePendingTransition must follow
	 * startActivity to apply to that transition.
	 */
	final void openSinaWeibo() {
		Intent intent = new Intent();
		// 新浪
		intent.setClass(this, Sinaweibo.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		otherAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a SENDTO mailto intent whose subject is a string resource and whose body holds the
	 * version name. It shows the intent through a chooser so the user picks a mail app, and the
	 * same address is also put in CC.
	 */
	final void sendFeedbackEmail() {// 发送e-mail
		Uri uri = Uri.parse("mailto:support@calendar.example");
		// 收件人在mailto:xxx@xxx.com
		String[] email = { "support@calendar.example" };
		Intent em = new Intent(Intent.ACTION_SENDTO, uri);
		em.putExtra(Intent.EXTRA_CC, email); // 抄送人
		em.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_help)); // 主题
		String info = getString(R.string.office_version1) + ":                                              " + AppIds.versionName;
		em.putExtra(Intent.EXTRA_TEXT, info); // 正文
		startActivity(Intent.createChooser(em, getString(R.string.write_email)));// 跳出chooser对话框
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
		}
		// Back is consumed; other keys keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * finish comes first; the transition override that follows makes the close slide to the right.
	 */
	final void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.push_right_out,
				R.anim.push_right_in);
	}
}
