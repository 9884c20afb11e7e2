/*
 * Background loop for the memory screen: it reads total memory once, then posts a
 * MemoryMonitorUpdater to the UI thread every second for as long as the activity's running flag
 * stays true.
 */
package com.renlafen.chinesecal.activity.tool;

final class MemoryMonitorTask implements Runnable {
	final SystemOptimize activity;

	MemoryMonitorTask(SystemOptimize activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.totalMemory = SystemOptimize.getTotalMemory();

		while (activity.running) {
			activity.runOnUiThread(new MemoryMonitorUpdater(this));

			try {
				// An interrupt only cuts the sleep short, and the loop then rechecks running.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}
		}
	}
}
