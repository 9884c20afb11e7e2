/*
 * Runs a screen capture on the held activity when a message with what 2 arrives; other codes are
 * ignored and any thrown exception is only logged.
 */
package com.renlafen.chinesecal.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class BestDayHandler extends Handler {
	private Bestdoornot activity;

	BestDayHandler(Bestdoornot activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message receivedMsg) {
		try {
			if (receivedMsg.what == 2)
				activity.captureScreen();
		} catch (Exception exception) {
			Log.e("", "" + exception.getMessage());
		}
	}
}
