/*
 * One UI-thread refresh of the system information page, posted every second by SystemInfoUpdater,
 * which rewrites the CPU, memory, disk, MAC and IP labels and bars from fresh readings.
 */
package com.renlafen.chinesecal.activity.tool;

import com.renlafen.chinesecal.R;

final class SystemInfoRefresher implements Runnable {
	private SystemInfoUpdater task;

	SystemInfoRefresher(SystemInfoUpdater task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The return value is ignored, and the static cpuUsage that this call sets drives the CPU
		// labels. The call waits about 50 ms between its two samples.
		MoreSystemInfo.readCpuUsage();
		task.activity.cpuUsedText.setText((float) MoreSystemInfo.cpuUsage + "%");
		task.activity.cpuUsedBar.setProgress(MoreSystemInfo.cpuUsage);
		task.activity.cpuFreeText.setText((100.0F - MoreSystemInfo.cpuUsage) + "%");
		task.activity.cpuFreeBar.setProgress(100 - MoreSystemInfo.cpuUsage);

		task.activity.getAvailableMemoryMb();
		// Memory is re-read for each label and bar, so the figures in a single refresh can come
		// from slightly different moments.
		task.activity.updatePercentages(task.activity.getAvailableMemoryMb(), MoreSystemInfo.getTotalMemory(), 0);
		// The first percentage from updatePercentages is the available share, and it is shown on
		// the free label.
		task.activity.memoryFreeText.setText(task.activity.memoryUsedPercent + "% " + task.activity.getAvailableMemoryMb() + " MB");
		task.activity.memoryUsedText.setText(task.activity.memoryFreePercent + "% " + (MoreSystemInfo.getTotalMemory() - task.activity.getAvailableMemoryMb()) + " MB");
		task.activity.memoryFreeBar.setProgress((int) ((float) task.activity.getAvailableMemoryMb() / (float) MoreSystemInfo.getTotalMemory() * 100));
		// The used bar is 100 minus the truncated free percent, so the two bars add up to 100 when
		// both reads agree.
		task.activity.memoryUsedBar.setProgress(100 - (int) ((float) task.activity.getAvailableMemoryMb() / (float) MoreSystemInfo.getTotalMemory() * 100));

		task.activity.updateDiskInfo();
		// Uses the byte counts that updateDiskInfo has just stored, so these two calls must stay
		// in this order.
		task.activity.updatePercentages(task.activity.diskFreeBytes, task.activity.diskTotal, 1);
		task.activity.diskFreeText.setText(task.activity.diskUsedPercent + "% " + task.activity.diskFreeSize);
		task.activity.diskUsedText.setText(task.activity.diskFreePercent + "% " + task.activity.diskUsedSize);
		task.activity.diskFreeBar.setProgress((int) ((float) task.activity.diskFreeBytes / (float) task.activity.diskTotal * 100));
		task.activity.diskUsedBar.setProgress((int) ((float) task.activity.diskUsedBytes / (float) task.activity.diskTotal * 100));

		task.activity.macText.setText(task.activity.getMacAddress2());
		task.activity.wifiIpText.setText(task.activity.getWifiIp());

		if (task.activity.activeNetwork != null && MoreSystemInfo.getLocalIpAddress() != null && !MoreSystemInfo.getLocalIpAddress().equals(task.activity.getWifiIp())) {
			task.activity.mobileIpText.setText(MoreSystemInfo.getLocalIpAddress());
		} else {
			task.activity.mobileIpText.setText(task.activity.getString(R.string.info_nonet));
		}
	}
}
