/*
 * Switches to the week view: it highlights the centre button, dims today and month, and sets
 * displayMode to 1. With no cached week data it calls loadLuckData; otherwise it posts message 2
 * for the handler to draw the week. With no network and an empty cache it only shows a toast.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

final class WeekLuckClickListener implements View.OnClickListener {
	private Constellationa owner;

	WeekLuckClickListener(Constellationa owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.todayLuckButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.leftdissel));
		owner.todayLuckButton.setTextColor(Color.rgb(45,96,217));

		owner.weekLuckButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.centerlight));
		owner.weekLuckButton.setTextColor(Color.WHITE);


		owner.monthLuckButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.rightdisel));
		owner.monthLuckButton.setTextColor(Color.rgb(45,96,217));

		owner.displayMode = 1;

		// A non-empty week cache goes straight to the handler, which calls showWeekLuck with true.
		if (owner.weekData.size() <= 0)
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
			message.what = 2;
			owner.handler.sendMessage(message);
		}
	}
}
