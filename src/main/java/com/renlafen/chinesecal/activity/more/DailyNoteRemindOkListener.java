/*
 * Handles the positive button of the note reminder dialog. It cancels the notification under
 * NoteDailyReceiver.notifyId, then finishes the activity. The notification service is fetched
 * through the application context.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renlafen.chinesecal.receiver.NoteDailyReceiver;

final class DailyNoteRemindOkListener implements DialogInterface.OnClickListener {

	private DailyNoteRemind activity;

	DailyNoteRemindOkListener(DailyNoteRemind activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content.
	 * DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface d, int which) {
		NotificationManager manager = (NotificationManager) activity
				.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears only a notification posted under this static id; other ids are left alone.
		manager.cancel(NoteDailyReceiver.notifyId);
		activity.finish();
	}

}
