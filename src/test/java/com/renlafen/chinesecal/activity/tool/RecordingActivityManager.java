/*
 * Robolectric shadow for ActivityManager, kept in static fields that tests reset: each package
 * passed to killBackgroundProcesses is added to killed, and getMemoryInfo copies the faked
 * available and total memory.
 */
package com.renlafen.chinesecal.activity.tool;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** Records the packages whose background processes are killed; each kill frees 64 MB. */
@Implements(ActivityManager.class)
public class RecordingActivityManager extends ShadowActivityManager {
	static final List<String> killed = new ArrayList<String>();
	static ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		killed.add(packageName);
		// 64L << 20 is 67,108,864 bytes, so two kills add 128 MB.
		memory.availMem += 64L << 20;
	}

	@Implementation
	@Override
	protected void getMemoryInfo(ActivityManager.MemoryInfo out) {
		out.availMem = memory.availMem;
		out.totalMem = memory.totalMem;
	}
}
