package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

import com.renlafen.chinesecal.service.MediaService;

final class AlartCancelListener implements DialogInterface.OnCancelListener {
	private RemindAlart activity;

	AlartCancelListener(RemindAlart act) {
		this.activity = act;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		MediaService.stopMusic();
		activity.finish();
	}

}
