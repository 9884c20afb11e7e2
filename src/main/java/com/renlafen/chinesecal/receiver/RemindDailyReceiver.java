/*
 * Picks one of twelve day names for today on each broadcast and shows that name's lists of
 * favoured and unfavoured activities. onReceive reads today's date, moves a Calendar to the
 * current month's solar-term day, and reads the branch index GanzhiDate gives for that day. From
 * these it derives an offset that places today in termNames, wrapped into 0..11. The chosen name
 * selects the best and bad text; the receiver then starts DailyBestRemind with both and posts a
 * notification with the joined text. On a TW country locale the notification text goes through
 * opencc4j's traditional conversion. The instance fields hold only the results of the latest call.
 */
package com.renlafen.chinesecal.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.common.GanzhiDate;
import com.renlafen.chinesecal.util.SolarTerms;
import com.renlafen.chinesecal.activity.StartActivity;
import com.renlafen.chinesecal.activity.more.DailyBestRemind;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RemindDailyReceiver extends BroadcastReceiver {
	/**
	 * Public and non-final; the notification is posted under whatever value it holds at that
	 * moment.
	 */
	public static int notifyId = 2016;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat startTexts = new SimpleDateFormat("HH:mm");
	/**
	 * Rebuilt on every onReceive call.
	 */
	private String[] termNames;
	/**
	 * Zero-based month (0 is January), day of month and year from the system clock, overwritten on
	 * every broadcast.
	 */
	private int month;
	private int day;
	private int year;
	/**
	 * Read once when the receiver object is created, not on each broadcast.
	 */
	private Locale locale = Locale.getDefault();
	/**
	 * Set on every call and passed to DailyBestRemind as the "tw" extra.
	 */
	private boolean traditionalChinese = false;
  
	/** Converts the reminder text to traditional characters. */
	private static String toTraditional(String str) {
		return ZhConverterUtil.toTraditional(str);

	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String remindText = "";
		String best = "";
		String bad = "";
		
		// The index arithmetic below counts through this exact order, so reordering the entries
		// changes which name each day gets.
		termNames = new String[] { "建", "除", "满", "平", "定", "执", "破", "危",
				"成", "收", "开", "闭" };
		GanzhiDate gregorianCalendar = null;
		SolarTerms term = new SolarTerms();

		// year, month and day are read before cur is moved to the term day, so they keep today's
		// values.
		Calendar cur = Calendar.getInstance();
		cur.setTimeInMillis(System.currentTimeMillis());
		month = cur.get(Calendar.MONTH);
		day = cur.get(Calendar.DAY_OF_MONTH);
		year = cur.get(Calendar.YEAR);

		// index into termNames for today, counted from the solar term of the current month
		int total = 0;
		int index = 0;
		// Every month branch follows one pattern with its own term key and a target k of month + 1
		// (December uses 0). It sets cur to the term day, reads branch b, and sets total = termDay
		// + (b >= k ? 12 - b + k : k - b).
		if (month == 0) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "XIAOHAN"));

			// Built from cur's millis: the term day of the current month and year, at the current
			// time of day.
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 1 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 1;
				total = total + SolarTerms.getTermDay(year, "XIAOHAN");
			} else {
				total = total + (1 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "XIAOHAN");
			}
			// Days before the term day get one added, so they land one step later in the cycle
			// than the plain difference gives.
			if (day >= SolarTerms.getTermDay(year, "XIAOHAN")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			// Java's % keeps the sign of the left operand, so -3 % 12 is -3; the next step adds 12
			// to bring the index into 0..11.
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 1) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "LICHUN"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			// Example with term day 4 and b = 5: b - 2 = 3 is not negative, so total = 12 - 5 + 2
			// + 4 = 13. On day 10, index = 10 - 13 = -3, which wraps to 9.
			if (gregorianCalendar.getBranchIndex() - 2 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 2;
				total = total + SolarTerms.getTermDay(year, "LICHUN");
			} else {
				total = total + (2 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "LICHUN");
			}
			// Continuing the example, day 2 falls before term day 4, so index = 2 - 13 + 1 = -10,
			// which wraps to 2.
			if (day >= SolarTerms.getTermDay(year, "LICHUN")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 2) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "JINGZHE"));

			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 3 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 3;
				total = total + SolarTerms.getTermDay(year, "JINGZHE");
			} else {
				total = total + (3 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "JINGZHE");
			}
			if (day >= SolarTerms.getTermDay(year, "JINGZHE")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 3) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "QINGMING"));

			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 4 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 4;
				total = total + SolarTerms.getTermDay(year, "QINGMING");
			} else {
				total = total + (4 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "QINGMING");
			}
			if (day >= SolarTerms.getTermDay(year, "QINGMING")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 4) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "LIXIA"));

			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 5 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 5;
				total = total + SolarTerms.getTermDay(year, "LIXIA");
			} else {
				total = total + (5 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "LIXIA");
			}
			if (day >= SolarTerms.getTermDay(year, "LIXIA")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 5) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "MANGZHONG"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 6 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 6;
				total = total + SolarTerms.getTermDay(year, "MANGZHONG");
			} else {
				total = total + (6 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "MANGZHONG");
			}

			if (day >= SolarTerms.getTermDay(year, "MANGZHONG")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 6) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "XIAOSHU"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 7 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 7;
				total = total + SolarTerms.getTermDay(year, "XIAOSHU");
			} else {
				total = total + (7 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "XIAOSHU");
			}
			if (day >= SolarTerms.getTermDay(year, "XIAOSHU")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}

		} else if (month == 7) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "LIQIU"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 8 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 8;
				total = total + SolarTerms.getTermDay(year, "LIQIU");
			} else {
				total = total + (8 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "LIQIU");
			}
			if (day >= SolarTerms.getTermDay(year, "LIQIU")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 8) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "BAILU"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 9 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 9;
				total = total + SolarTerms.getTermDay(year, "BAILU");
			} else {
				total = total + (9 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "BAILU");
			}
			if (day >= SolarTerms.getTermDay(year, "BAILU")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 9) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "HANLU"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 10 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 10;
				total = total + SolarTerms.getTermDay(year, "HANLU");
			} else {
				total = total + (10 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "HANLU");
			}
			if (day >= SolarTerms.getTermDay(year, "HANLU")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 10) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "LIDONG"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			if (gregorianCalendar.getBranchIndex() - 11 >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex() + 11;
				total = total + SolarTerms.getTermDay(year, "LIDONG");
			} else {
				total = total + (11 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "LIDONG");
			}
			if (day >= SolarTerms.getTermDay(year, "LIDONG")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		} else if (month == 11) {
			cur.set(Calendar.DAY_OF_MONTH,SolarTerms.getTermDay(year, "DAXUE"));
			gregorianCalendar = new GanzhiDate(cur.getTimeInMillis());
			// December's target is 0, so the test is b >= 0 and the first form reduces to 12 - b +
			// termDay.
			if (gregorianCalendar.getBranchIndex() >= 0) {
				total = total + 12 - gregorianCalendar.getBranchIndex();
				total = total + SolarTerms.getTermDay(year, "DAXUE");
			} else {
				total = total + (0 - gregorianCalendar.getBranchIndex());
				total = total + SolarTerms.getTermDay(year, "DAXUE");
			}
			if (day >= SolarTerms.getTermDay(year, "DAXUE")) {
				index = day - total;
			} else {
				index = day - total + 1;
			}
			index = index % 12;
			if (index < 0) {
				index = 12 + index;
			}
		}
		// After any month branch the index lies in 0..11, so exactly one branch below sets best
		// and bad; names are compared by value with equals.
		if (termNames[index].equals("建")) {
			best = "上官赴任 临政亲民 安抚边境 选将训兵 出师 祈福";
			bad = "嫁娶 婚姻 修造动土 破土安葬";
		} else if (termNames[index].equals("除")) {
			best = "解除 沐浴 求医疗病 上官赴任 临政亲民 安抚边境 选将训兵 出师 安宅 嫁娶";
			bad = "百事皆宜";
		} else if (termNames[index].equals("满")) {
			best = "进人口 裁制 修造仓库 开市 立券交易 纳财 开仓 修补";
			bad = "上官赴任 临政亲民 求医疗病 婚姻 祭祀 祈福";
		} else if (termNames[index].equals("平")) {
			best = "补垣 修造";
			bad = "上官赴任 临政亲民 婚姻 嫁娶 进人口 搬移安床 解除 求医 修造动土 上梁 开市 立券交易 开仓 开渠穿井 破土安葬";
		} else if (termNames[index].equals("定")) {
			best = "冠带 运谋算 划计策";
			bad = "求医";
		} else if (termNames[index].equals("执")) {
			best = "捕捉 狩猎 新船下水 祭礼 求嗣";
			bad = "开市 交易 纳财 建设";
		} else if (termNames[index].equals("破")) {
			best = "求医疗病 破屋坏垣 离婚 分家";
			bad = "出行 上官赴任 临政亲民 婚姻 嫁娶 进人口 搬移安床 开渠穿井 补垣塞穴 栽种牧养 纳畜 破土安葬";
		} else if (termNames[index].equals("危")) {
			best = "安抚边境 选将训兵 伐木 狩猎捕鱼 祭礼";
			bad = "造葬 嫁娶";
		} else if (termNames[index].equals("成")) {
			best = "入学 安抚边境 搬移 修筑堤防 开市 婚姻 嫁娶 求医 上官赴任";
			bad = "百事皆宜";
		} else if (termNames[index].equals("收")) {
			best = "进人口 纳财 捕捉 纳畜 狩猎 取鱼";
			bad = "选将训兵 出师 上官 亲民 婚姻 嫁娶 搬移安床 解除 求医疗病 修造动土 上梁 开市 交易 开渠穿井 修置产室 破土安葬";
		} else if (termNames[index].equals("开")) {
			best = "祭祀 祈福 求嗣 入学 上官赴任 亲民 搬移 解除 求医 裁制 修造动土 上梁 修置产室 栽种牧养 伐木狩猎 捕鱼 安葬";
			bad = "婚姻 嫁娶";
		} else if (termNames[index].equals("闭")) {
			best = "筑堤防 补垣塞穴";
			bad = "出师 上官赴任 亲民 婚姻 嫁娶 进人口 搬移安床 求医 修造动土 上梁 开市 开仓出货";
		}

		// Only the notification text is converted. The best and bad extras below keep their
		// original characters, and traditionalChinese tells the activity which case applied.
		if (locale.getCountry().equals("TW")) {
			// Each label and list is converted as a separate piece before joining.
			remindText = toTraditional("宜:") + toTraditional(best) + " "
					+ toTraditional("忌:") + toTraditional(bad);
			traditionalChinese = true;
		} else {
			remindText = "宜:" + best + " " + "忌:" + bad;
			traditionalChinese = false;
		}
		// setClass makes the intent explicit, so DailyBestRemind opens regardless of ACTION_CALL.
		// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
		Intent inte = new Intent(Intent.ACTION_CALL);
		inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		inte.setClass(context, DailyBestRemind.class);
		inte.putExtra("best", best);
		inte.putExtra("bad", bad);
		inte.putExtra("tw",traditionalChinese);
		// The activity starts before the notification is built, so it opens even if the posting
		// below fails.
		context.startActivity(inte);

		String titleString = context.getString(R.string.app_name);
		// Auto-cancel clears the notification on tap; its text is remindText, converted or not.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.cal_tongzhi)
				.setContentTitle(titleString).setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true).setContentText(remindText);
		
		Intent notificationIntent = new Intent(context,StartActivity.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Request code 0 and flags 0 mean the equal launcher intent in ConstellNotifyHandler
		// resolves to the same PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				0);
		mBuilder.setContentIntent(contentIntent);
		NotificationManager mNotifyMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted under notifyId, so it replaces the previous reminder from this receiver instead
		// of stacking.
		mNotifyMgr.notify(notifyId, mBuilder.getNotification());
	}
	
}
