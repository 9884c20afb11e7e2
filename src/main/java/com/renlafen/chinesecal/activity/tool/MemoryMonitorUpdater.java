/*
 * Runs on the UI thread once per monitor tick: it redraws the free and used megabyte labels and
 * the arc progress, then advances the tickCount countdown that blanks the detail text.
 */
package com.renlafen.chinesecal.activity.tool;

final class MemoryMonitorUpdater implements Runnable {
	private MemoryMonitorTask task;

	MemoryMonitorUpdater(MemoryMonitorTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		//更新进度条
		long availableMemory = task.activity.getAvailableMemoryMb();
		// Used share in percent; for example, a total of 2000 MB with 500 MB available gives 75.
		float usedMemoryPercent = ((float) (task.activity.totalMemory - availableMemory) / task.activity.totalMemory) * 100;

		task.activity.memoryFreeText.setText(availableMemory + " MB");
		task.activity.memoryUsedText.setText((task.activity.totalMemory - availableMemory) + " MB");

		task.activity.progressBar.setProgressNotInUiThread((int) usedMemoryPercent);

		//清除状态
		if (task.activity.tickCount == -1) {
			// A click sets the count to -1, which becomes 1 here and 2 below, so the fourteenth
			// tick reaches 15 and clears the text. A count of zero stays at zero and leaves the
			// text alone.
			task.activity.tickCount += 2;
		}

		if (task.activity.tickCount > 0) {
			task.activity.tickCount++;
		}

		if (task.activity.tickCount >= 15) {
			task.activity.detailText.setText(" ");
			task.activity.tickCount = 0;
		}
	}

}
