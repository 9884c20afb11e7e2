/*
 * Finishes the owning reminder activity when its dialog is cancelled, so the dialog-only activity
 * does not stay open with nothing shown.
 */
package com.renlafen.chinesecal.activity.more;

import android.content.DialogInterface;

final class DailyBestRemindCancelListener implements DialogInterface.OnCancelListener {

	private DailyBestRemind activity;

	DailyBestRemindCancelListener(final DailyBestRemind activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content
	 * .DialogInterface)
	 */
	@Override
	public final void onCancel(final DialogInterface d) {
		activity.finish();
	}

}
