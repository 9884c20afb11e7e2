/*
 * Back button on the system information page; it closes the page through
 * MoreSystemInfo.finishActivity.
 */
package com.renlafen.chinesecal.activity.tool;

import android.view.View;

final class SystemInfoBackListener implements View.OnClickListener {
	private MoreSystemInfo activity;

	SystemInfoBackListener(MoreSystemInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishActivity();
	}
}
