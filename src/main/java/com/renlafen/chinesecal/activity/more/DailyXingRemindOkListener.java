/*
 * Handles the positive button of the xing reminder dialog. It cancels the notification under
 * ConstellDailyReceiver.defaultId, then finishes the activity. The notification service is fetched
 * through the application context.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renlafen.chinesecal.receiver.ConstellDailyReceiver;

final class DailyXingRemindOkListener implements DialogInterface.OnClickListener {

	private DailyXingRemind activity;

	DailyXingRemindOkListener(DailyXingRemind activity) {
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
		// Uses defaultId, unlike the other two OK listeners, which use notifyId.
		manager.cancel(ConstellDailyReceiver.defaultId);

		activity.finish();
	}

}
