/*
 * Worker loop that posts a SystemInfoRefresher to the UI thread every second until the activity's
 * updating flag is cleared.
 */
package com.renlafen.chinesecal.activity.tool;

final class SystemInfoUpdater implements Runnable {
	final MoreSystemInfo activity;

	SystemInfoUpdater(MoreSystemInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.updating) {
			activity.runOnUiThread(new SystemInfoRefresher(this));

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
		}
	}
}
