/*
 * Switches the horoscope screen to its month tab. It restyles the three tab buttons so only the
 * month one is highlighted, and sets displayMode to 2. It then loads data if monthData is empty
 * and a network is connected, or shows a toast if none is. If month data is already there, it
 * posts message 3 at once.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

final class MonthLuckClickListener implements OnClickListener {
	
	private Constellationa activity;
	
	MonthLuckClickListener(Constellationa c) {
		activity = c;
	}

	@Override
	public final void onClick(final View v) {
		activity.todayLuckButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.leftdissel));
		activity.todayLuckButton.setTextColor(Color.rgb(45, 96, 217));
		activity.weekLuckButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.centerdissel));
		activity.weekLuckButton.setTextColor(Color.rgb(45, 96, 217));
		activity.monthLuckButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rightlight));
		activity.monthLuckButton.setTextColor(Color.WHITE);
		
		activity.displayMode = 2;
		
		// Loading starts only while monthData is empty; with displayMode at 2, the loader itself
		// posts message 3 once the month block is parsed.
		if (activity.monthData.size() <= 0) {
			if (CalendarUtil.isMobileNetworkAvailable(activity) || CalendarUtil.isWifiAvailable(activity)) {
				activity.loadLuckData();
			} else {
				Toast.makeText(activity, R.string.datagetfalse, Toast.LENGTH_LONG).show();
			}
		} else {
			final Message m = new Message();
			m.what = 3;
			activity.handler.sendMessage(m);
		}
	}  

}
