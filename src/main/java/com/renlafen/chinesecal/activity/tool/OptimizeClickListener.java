/*
 * Optimize button: it measures memory, kills background apps and measures again, then either
 * animates the drop or reports that too little was gained.
 */
package com.renlafen.chinesecal.activity.tool;

import android.view.View;

import com.renlafen.chinesecal.R;

final class OptimizeClickListener implements View.OnClickListener {
	private SystemOptimize activity;

	OptimizeClickListener(SystemOptimize activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		long availableMemory = activity.getAvailableMemoryMb();
		// Used percent before the cleanup, kept as the starting point of the animation.
		activity.freedPercent = ((float) (activity.totalMemory - availableMemory) / (float) activity.totalMemory) * 100;

		activity.killBackgroundApps();

		long newAvailableMemory = activity.getAvailableMemoryMb();
		activity.freedMemory = newAvailableMemory - availableMemory;

		// If more than 10 MB was freed, the monitor stops during the animation, and the result
		// handler restarts it afterwards.
		if (activity.freedMemory > 10) {
			activity.running = false;
			activity.animateProgress();
		} else {
			activity.detailText.setText(activity.getString(R.string.opsate));
		}
		// Starts the countdown that blanks the detail text fourteen monitor ticks later.
		activity.tickCount = -1;
	}
}
