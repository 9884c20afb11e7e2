/*
 * Stops the ringing music through MediaService when the reminder dialog is cancelled, then
 * finishes the alert activity that owns the dialog.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

import com.renlafen.chinesecal.service.MediaService;

final class AlertCancelListener implements DialogInterface.OnCancelListener {
	private RemindAlart activity;

	AlertCancelListener(RemindAlart act) {
		this.activity = act;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		MediaService.stopMusic();
		activity.finish();
	}

}
