/*
 * Handles the daily alarm that BootReceiver arms. It works out an index from today's month and
 * day, then reads the saved selection from preferences. Without mobile data or Wi-Fi, it opens
 * DailyXingRemind with a failure message. Otherwise it starts ConstellFetchTask on a new thread,
 * passing it this receiver. The fields set in onReceive (context, signNames, day, month, year and
 * signSelection) are all filled before that thread starts.
 */
package com.renlafen.chinesecal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.activity.more.DailyXingRemind;
import com.thirdparty.sdk.SdkAgent;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConstellDailyReceiver extends BroadcastReceiver {
	private SharedPreferences prefs;
	Context context;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private int signIndex = 0;
	int signSelection = 1;
	String[] signNames;
	List<String> signList = new ArrayList<String>();
	Locale locale = Locale.getDefault();
	Handler handler = new ConstellNotifyHandler(this);
	public static int defaultId = 2400;

	/**
	 * Converts Simplified Chinese text to Traditional using opencc4j.
	 */
	public static String translate(String source) {
		return ZhConverterUtil.toTraditional(source);
	}

	int day;
	int year;
	int month;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		signNames = new String[] { "", "\u767d\u7f8a\u5ea7", "\u91d1\u725b\u5ea7",
				"\u53cc\u5b50\u5ea7", "\u5de8\u87f9\u5ea7", "\u72ee\u5b50\u5ea7",
				"\u5904\u5973\u5ea7", "\u5929\u79e4\u5ea7", "\u5929\u874e\u5ea7",
				"\u5c04\u624b\u5ea7", "\u6469\u7faf\u5ea7", "\u6c34\u74f6\u5ea7",
				"\u53cc\u9c7c\u5ea7" };
		SdkAgent.init(context);
		prefs = context.getSharedPreferences("com_renlafen_chinesecal_glob",
				Context.MODE_PRIVATE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The local month is 0-based from Calendar, while the field this.month is stored 1-based.
		int month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		this.month = month+1;
		year = calendar.get(Calendar.YEAR);

		// Each month splits at a cutoff day: days up to the cutoff keep the lower index and later
		// days take the next one. Example: March is month 2 with cutoff 20, so March 20 gives 1
		// and March 21 gives 2. January is the only month tested with >= 20, and it wraps to 11
		// before its cutoff.
		if (month == 0) {
			if (day >= 20) {
				signIndex = 0;
			} else {
				signIndex = 11;
			}
		} else if (month == 1) {
			if (day <= 18) {
				signIndex = 0;
			} else {
				signIndex = 1;
			}
		} else if (month == 2) {
			if (day <= 20) {
				signIndex = 1;
			} else {
				signIndex = 2;
			}
		} else if (month == 3) {
			if (day <= 19) {
				signIndex = 2;
			} else {
				signIndex = 3;
			}
		} else if (month == 4) {
			if (day <= 20) {
				signIndex = 3;
			} else {
				signIndex = 4;
			}
		} else if (month == 5) {
			if (day <= 21) {
				signIndex = 4;
			} else {
				signIndex = 5;
			}
		} else if (month == 6) {
			if (day <= 22) {
				signIndex = 5;
			} else {
				signIndex = 6;
			}
		} else if (month == 7) {
			if (day <= 22) {
				signIndex = 6;
			} else {
				signIndex = 7;
			}
		} else if (month == 8) {
			if (day <= 22) {
				signIndex = 7;
			} else {
				signIndex = 8;
			}
		} else if (month == 9) {
			if (day <= 23) {
				signIndex = 8;
			} else {
				signIndex = 9;
			}
		} else if (month == 10) {
			if (day <= 22) {
				signIndex = 9;
			} else {
				signIndex = 10;
			}
		} else if (month == 11) {
			if (day <= 21) {
				signIndex = 10;
			} else {
				signIndex = 11;
			}
		}
		// A stored 0 means nothing was chosen, so the index for today is used one lower, with 0
		// becoming 12 and -1 becoming 11. Example: signIndex 0 gives 11, and signIndex 5 gives 4.
		signSelection = prefs.getInt("xingzuosel", 0);
		if (signSelection == 0) {
			signSelection = signIndex - 1;
			if (signSelection == 0) {
				signSelection = 12;
			} else if (signSelection == -1) {
				signSelection = 11;
			}
		}

		if (!CalendarUtil.isMobileNetworkAvailable(context)
				&& !CalendarUtil.isWifiAvailable(context)) {
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's Context.
			Intent i = new Intent(Intent.ACTION_CALL);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, DailyXingRemind.class);
			i.putExtra("content", context.getString(R.string.datagetfalse));
			context.startActivity(i);
		} else {
			Thread thread = new Thread(new ConstellFetchTask(this));
			// 启动线程
			thread.start();
		}
	}

}
