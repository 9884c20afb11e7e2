/*
 * Worker that animates the arc from the used percent before the cleanup down to the current one,
 * then hands off to the result handler.
 */
package com.renlafen.chinesecal.activity.tool;

final class OptimizeProgressTask implements Runnable {
	private SystemOptimize activity;

	OptimizeProgressTask(SystemOptimize activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long availableMemory = activity.getAvailableMemoryMb();
		int newProgress = (int) (((float) (activity.totalMemory - availableMemory) / (float) activity.totalMemory) * 100);

		int oldProgress = (int) activity.freedPercent;

		// Steps down one percent every 200 ms, including both ends, so 72 down to 65 takes eight
		// steps, about 1.6 s. If usage rose instead, nothing is drawn.
		for (int i = oldProgress; i >= newProgress; i--) {
			activity.progressBar.setProgressNotInUiThread(i);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		//清理结束后加一个 “已释放XXM内存”
		activity.resultHandler.sendEmptyMessage(0);
	}
}
