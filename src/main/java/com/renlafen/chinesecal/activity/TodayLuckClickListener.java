/*
 * Switches to today's view: it highlights the left button, dims week and month, and sets
 * displayMode to 0. With no cached data it calls loadLuckData; otherwise it posts message 1 so the
 * handler draws today's luck. Without mobile or Wi-Fi and with an empty cache, it only shows a
 * toast.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

final class TodayLuckClickListener implements View.OnClickListener {
	private Constellationa owner;

	TodayLuckClickListener(Constellationa owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.todayLuckButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.leftlight));
		owner.todayLuckButton.setTextColor(Color.WHITE);

		owner.weekLuckButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.centerdissel));
		owner.weekLuckButton.setTextColor(Color.rgb(45,96,217));

		owner.monthLuckButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.rightdisel));
		owner.monthLuckButton.setTextColor(Color.rgb(45,96,217));

		owner.displayMode = 0;

		// A non-empty cache skips the network entirely, and the handler then calls showTodayLuck
		// with true.
		if (owner.todayData.size() <= 0)
		{
			if(CalendarUtil.isMobileNetworkAvailable(owner) || 
					CalendarUtil.isWifiAvailable(owner)){
					   		
				owner.loadLuckData();
			}else{		   		
				Toast.makeText(owner, R.string.datagetfalse, Toast.LENGTH_LONG).show();
			}
		}

		else
		{
			Message message = new Message();
			message.what = 1;
			owner.handler.sendMessage(message);
		}
	}
}
