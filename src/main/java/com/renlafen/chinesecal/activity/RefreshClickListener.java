/*
 * Refresh button that moves the reminder list back to today through the screen's showToday.
 */
package com.renlafen.chinesecal.activity;

import android.view.View;

/**********************************************************
 * 刷新按钮的监听器
 *
 *
 ********************************************************/
final class RefreshClickListener implements View.OnClickListener {
	private RemindListDisplay display;

	RefreshClickListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
	public final void onClick(View view) {

		display.showToday();
	}
}
