/*
 * Handles the positive button of the good-and-bad reminder dialog. It removes the notification
 * under the id held by RemindDailyReceiver, then finishes the activity. The notification service
 * is fetched through the application context.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renlafen.chinesecal.receiver.RemindDailyReceiver;

final class DailyBestRemindOkListener implements DialogInterface.OnClickListener {

	private DailyBestRemind activity;

	DailyBestRemindOkListener(DailyBestRemind activity) {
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
		// Uses the receiver's static id, so this clears only a notification posted under that same
		// id.
		manager.cancel(RemindDailyReceiver.notifyId);
		activity.finish();
	}

}
