/*
 * Back button on the optimize screen: it clears the running flag so that the memory monitor loop
 * stops, then closes the activity.
 */
package com.renlafen.chinesecal.activity.tool;

import android.view.View;

final class OptimizeBackListener implements View.OnClickListener {
	private SystemOptimize activity;

	OptimizeBackListener(SystemOptimize activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.running = false;
		activity.finish();
	}
}
