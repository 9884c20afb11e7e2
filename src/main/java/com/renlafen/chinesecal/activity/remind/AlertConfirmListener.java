/*
 * Handles the positive button of the reminder dialog by stopping the ringing music, removing a
 * status-bar notification and finishing the alert activity it was built with.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renlafen.chinesecal.receiver.AlarmReceiver;
import com.renlafen.chinesecal.service.MediaService;

final class AlertConfirmListener implements DialogInterface.OnClickListener {
	private RemindAlart activity;

	AlertConfirmListener(RemindAlart activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MediaService.stopMusic();
		NotificationManager mNM = (NotificationManager) activity
				.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// The id given to cancel is the static AlarmReceiver.startYear field, so only a
		// notification posted under that same id is removed.
		mNM.cancel(AlarmReceiver.startYear);
		activity.finish();
	}
}
