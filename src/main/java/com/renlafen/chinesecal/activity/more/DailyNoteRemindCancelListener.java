/*
 * Finishes the note reminder activity when its dialog is cancelled, so the activity does not
 * linger without a visible dialog.
 */
package com.renlafen.chinesecal.activity.more;

import android.content.DialogInterface;

final class DailyNoteRemindCancelListener implements DialogInterface.OnCancelListener {

	private DailyNoteRemind activity;

	DailyNoteRemindCancelListener(final DailyNoteRemind activity) {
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
