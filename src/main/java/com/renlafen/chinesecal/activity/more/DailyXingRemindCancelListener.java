/*
 * Finishes the xing reminder activity when its dialog is cancelled.
 */
package com.renlafen.chinesecal.activity.more;

import android.content.DialogInterface;

final class DailyXingRemindCancelListener implements DialogInterface.OnCancelListener {

	private DailyXingRemind activity;

	DailyXingRemindCancelListener(final DailyXingRemind activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface d) {
		activity.finish();
	}
}
