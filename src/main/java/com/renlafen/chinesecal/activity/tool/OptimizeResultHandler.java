/*
 * Handles the message sent once the cleanup animation ends: it shows the freed megabytes and
 * restarts the memory monitor.
 */
package com.renlafen.chinesecal.activity.tool;

import android.os.Handler;
import android.os.Message;

import com.renlafen.chinesecal.R;

final class OptimizeResultHandler extends Handler {
	private SystemOptimize activity;

	OptimizeResultHandler(SystemOptimize activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.detailText.setText(activity.getString(R.string.opsize) + activity.freedMemory + "MB");
		// The flag must be true before startMonitor is called, otherwise the new loop exits
		// immediately.
		activity.running = true;
		activity.startMonitor();
	}

}
