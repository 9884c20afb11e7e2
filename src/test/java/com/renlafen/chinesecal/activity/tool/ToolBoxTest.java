/*
 * Robolectric tests of the tool box grid and the system info and optimise screens it opens.
 * RecordingActivityManager stands in for the activity manager, so tests control free memory and
 * see which packages get killed. memory() gives each test 512 MB free and no kills. waitAndIdle()
 * is called before reading screen values that appear only after a wait and a main-looper idle.
 */
package com.renlafen.chinesecal.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.widget.ArcProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class ToolBoxTest {
	@Before
	public void memory() {
		// The shadow's fields are static and outlive a test, so both are reset; 512L << 20 is
		// 536,870,912 bytes, which the screens show as 512 MB.
		RecordingActivityManager.killed.clear();
		RecordingActivityManager.memory = new ActivityManager.MemoryInfo();
		RecordingActivityManager.memory.availMem = 512L << 20;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sleeping first gives work on other threads time to post its results; idle() then runs what
	 * was queued on the main looper.
	 */
	static void waitAndIdle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void officeAndClockCellsStartTheAppOrLoadItsDownload() {
		ToolBox box = Robolectric.buildActivity(ToolBox.class).setup().get();
		GridView grid = box.findViewById(R.id.tool_cal_btu);
		// Cells in order: 0 office download, 1 clock app, 2 system info, 3 optimise.
		assertEquals(4, grid.getAdapter().getCount());
		// The office cell loads an https URL in the WebView, and an APK download from it is passed
		// on as an ACTION_VIEW intent for the same URL.
		grid.performItemClick(null, 0, 0);
		WebView web = box.findViewById(R.id.web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://"));
		shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(box).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());

		PackageInfo clock = new PackageInfo();
		clock.packageName = "com.renlafen.alarmclock";
		// With the clock package installed, cell 1 starts an activity in that package.
		shadowOf(box.getPackageManager()).installPackage(clock);
		grid.performItemClick(null, 1, 1);
		Intent started = shadowOf(box).getNextStartedActivity();
		assertEquals("com.renlafen.alarmclock", started.getComponent().getPackageName());

		grid.performItemClick(null, 2, 2);
		assertEquals(MoreSystemInfo.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 3, 3);
		assertEquals(SystemOptimize.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
		box.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(box.isFinishing());
	}

	@Test
	public void systemInfoShowsCpuMemoryDiskAndAddressesUntilBack() throws Exception {
		MoreSystemInfo info = Robolectric.buildActivity(MoreSystemInfo.class).setup().get();
		waitAndIdle(300);
		// The total is in MB and must exceed the 512 MB free, so the used figure (total − 512) is
		// positive.
		long total = MoreSystemInfo.getTotalMemory();
		assertTrue(total > 512);
		assertTrue(text(info, R.id.memory_free_count).endsWith("% 512 MB"));
		assertTrue(text(info, R.id.memory_used_count).endsWith("% " + (total - 512) + " MB"));
		// The bar holds the free share cut to an int, e.g. 512 of 2048 gives 25.
		assertEquals((int) (512f / total * 100), ((ProgressBar) info.findViewById(R.id.memory_free_process)).getProgress());
		assertTrue(text(info, R.id.cpu_used_count).endsWith("%"));
		assertTrue(text(info, R.id.disk_free_count).contains("%"));
		assertFalse(text(info, R.id.wifi_adr_ip).isEmpty());
		assertFalse(text(info, R.id.mobile_adr_ip).isEmpty());
		info.findViewById(R.id.systeminfo_back).performClick();
		assertTrue(info.isFinishing());
		// Only checks that a second instance can be built and destroyed without an exception.
		Robolectric.buildActivity(MoreSystemInfo.class).setup().destroy();
	}

	@Test
	public void percentagesOfGivenFigures() {
		MoreSystemInfo info = Robolectric.buildActivity(MoreSystemInfo.class).create().get();
		// The third argument picks the fields: 0 fills the memory percentages and 1 the disk ones.
		// 512 of 2048 gives "25" and "75". 1 of 3 gives "33.3" and "66.7", so whole numbers show
		// no decimal and others show one place.
		info.updatePercentages(512, 2048, 0);
		assertEquals("25", info.memoryUsedPercent);
		assertEquals("75", info.memoryFreePercent);
		info.updatePercentages(1, 3, 1);
		assertEquals("33.3", info.diskUsedPercent);
		assertEquals("66.7", info.diskFreePercent);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void optimizeDrawsTheArcFreesMemoryAndLeavesItsOwnAppsAlone() throws Exception {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		// The first three are the app's own packages and must not be killed; the last two should
		// be.
		for (String name : new String[] { "com.renlafen.chinesecal", "com.renlafen.alarmclock", "com.renlafen.officeassistant",
				"com.example.game", "com.example.music:player" }) {
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, 1, null);
			// The package is the name before ':', so "com.example.music:player" lists
			// "com.example.music".
			process.pkgList = new String[] { name.split(":")[0] };
			processes.add(process);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(processes);

		SystemOptimize optimize = Robolectric.buildActivity(SystemOptimize.class).setup().get();
		waitAndIdle(300);
		long total = SystemOptimize.getTotalMemory();
		// Free shows the shadow's 512 MB; used is total − 512.
		assertEquals("512 MB", text(optimize, R.id.memoryfree));
		assertEquals((total - 512) + " MB", text(optimize, R.id.memoryuse));
		ArcProgressBar arc = optimize.findViewById(R.id.circleProgressbar);
		// The arc holds the used share cut to an int, e.g. 1536 of 2048 gives 75.
		assertEquals((int) ((float) (total - 512) / total * 100), arc.getProgress());
		// NATIVE graphics mode lets draw() produce real pixels, so a pixel colour can be read
		// back.
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		arc.layout(0, 0, 200, 200);
		arc.draw(new Canvas(bitmap));
		// More than half used: the progress colour covers the top of the ring.
		assertEquals(0xffc0655d, bitmap.getPixel(100, 20));

		optimize.findViewById(R.id.btn_systemoptimize).performClick();
		// Only the two outside packages are killed, in the order of the process list.
		assertEquals(List.of("com.example.game", "com.example.music"), RecordingActivityManager.killed);
		// Polls at most 40 times, about 200 ms apart, until the freed amount is shown.
		for (int i = 0; i < 40 && !text(optimize, R.id.detaildel).startsWith(optimize.getString(R.string.opsize)); i++) {
			waitAndIdle(200);
		}
		// Two kills of 64 MB each give 128, written with no space before "MB".
		assertEquals(optimize.getString(R.string.opsize) + "128MB", text(optimize, R.id.detaildel));

		// With no processes to kill, the click shows the opsate text at once, with no wait.
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		optimize.findViewById(R.id.btn_systemoptimize).performClick();
		assertEquals(optimize.getString(R.string.opsate), text(optimize, R.id.detaildel));
		optimize.findViewById(R.id.mem_back).performClick();
		assertTrue(optimize.isFinishing());
	}
}
