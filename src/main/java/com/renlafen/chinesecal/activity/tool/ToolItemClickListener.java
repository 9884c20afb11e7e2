/*
 * Routes taps in the ToolBox list by position. Rows 0 and 1 open a companion app by explicit class
 * name when checkPackageInstalled reports it installed; otherwise they load that app's APK URL
 * into toolBox.webView, but only if mobile data or Wi-Fi is available. Rows 2 and 3 open
 * MoreSystemInfo and SystemOptimize. Every launch is followed by the push-left transition, and
 * positions above 3 do nothing.
 */
package com.renlafen.chinesecal.activity.tool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;

final class ToolItemClickListener implements AdapterView.OnItemClickListener {
	private ToolBox toolBox;

	/**
	 * Instantiates a new tool item click listener.
	 * 
	 * @param toolBox
	 *            the tool box
	 */
	ToolItemClickListener(ToolBox toolBox) {
		this.toolBox = toolBox;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (position == 0) {
			// checkPackageInstalled must run first because the branch below reads toolBox.packageInstalled,
			// which it sets for the package just checked.
			toolBox.checkPackageInstalled(PACKAGE_NAME_OFFICEASSISTANT);
			if (toolBox.packageInstalled) {
				final Intent intent = new Intent();
				intent.setClassName(PACKAGE_NAME_OFFICEASSISTANT,
						CLASS_NAME_STARTACTIVITY_OFFICEASSISTANT);
				// FLAG_ACTIVITY_NEW_TASK lets the other app's activity start in a task of its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				toolBox.startActivity(intent);

				toolBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			else{
				// With neither mobile data nor Wi-Fi available, the empty branch leaves the tap
				// without any effect.
				if (!CalendarUtil.isMobileNetworkAvailable(toolBox) && !CalendarUtil.isWifiAvailable(toolBox)) {
				} else {
					toolBox.webView.loadUrl(download_url_1);
				}
			}
		} else if (position == 1) {
			// The alarm-clock row uses the same flow as row 0, and the check must again come
			// before packageInstalled is read.
			toolBox.checkPackageInstalled(PACKAGE_NAME_ALARMCLOCK);
			if (toolBox.packageInstalled) {
				final Intent intent = new Intent();
				intent.setClassName(PACKAGE_NAME_ALARMCLOCK,
						CLASS_NAME_STARTACTIVITY_ALARMCLOCK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				toolBox.startActivity(intent);
				toolBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				if (!CalendarUtil.isMobileNetworkAvailable(toolBox) && !CalendarUtil.isWifiAvailable(toolBox)) {
				} else {
					toolBox.webView.loadUrl(download_url_2);
				}
			}
		} else if (position == 2) {
			// Rows 2 and 3 open screens inside this app, so neither the install check nor the
			// network check applies.
			final Intent intent = new Intent();
			intent.setClass(toolBox, MoreSystemInfo.class);
			toolBox.startActivity(intent);
			toolBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (position == 3) {
			final Intent intent = new Intent();
			intent.setClass(toolBox, SystemOptimize.class);
			toolBox.startActivity(intent);
			toolBox.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
	
	/**
	 * setClassName pairs each package with the full class name of the activity to open; if a pair
	 * matches no activity, startActivity throws ActivityNotFoundException.
	 */
	private static final String PACKAGE_NAME_OFFICEASSISTANT = "com.renlafen.officeassistant";
	private static final String PACKAGE_NAME_ALARMCLOCK = "com.renlafen.alarmclock";
	private static final String CLASS_NAME_STARTACTIVITY_OFFICEASSISTANT = "com.renlafen.officeassistant.activity.StartActivity";
	private static final String CLASS_NAME_STARTACTIVITY_ALARMCLOCK = "com.renlafen.activity.StartActivity";
	
	/**
	 * 加载办公助手软件URL*/
	public static final String download_url_1 = "https://shouji.360tpcdn.com/140419/d6df2c831da311bb0611f04a955c4ff7/com.renlafen.officeassistant_33.apk";
	/**闹钟软件*/
	public static final String download_url_2 = "https://shouji.360tpcdn.com/140419/50f8076e6042b58e12e41c6a472c531f/com.renlafen.alarmclock_44.apk";
}
