/*
 * Applies the sign picked in the dialog when it differs from the current one. It drops the cached
 * luck data, calls loadLuckData if a network is up, and saves the choice.
 */
package com.renlafen.chinesecal.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	private Constellationa owner;

	DialogConfirmListener(Constellationa owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		// selectedSign is one-based and pendingSign is a zero-based dialog index, so pending 3
		// matches selected 4 and nothing happens.
		if (owner.selectedSign - 1 != owner.pendingSign) {
			owner.selectedSign = (owner.pendingSign + 1);

			owner.todayData.clear();
			owner.weekData.clear();
			owner.monthData.clear();
			
			if(CalendarUtil.isMobileNetworkAvailable(owner) || 
				CalendarUtil.isWifiAvailable(owner)){
				owner.loadLuckData();
			}else{		   		
				Toast.makeText(owner, R.string.datagetfalse, Toast.LENGTH_LONG).show();
			}
			
		      // The choice is saved even when no network allowed a reload.
		      SharedPreferences prefs = owner.getSharedPreferences("com_renlafen_chinesecal_glob", Context.MODE_PRIVATE);
		      
		      SharedPreferences.Editor editor = prefs.edit();
		      editor.putInt("xingzuosel", owner.selectedSign);
		   	  editor.commit();
		}
	}
}
