/*
 * Checks the cold start. The package's launch intent must name StartActivity, which, after 1300 ms
 * of looper time, starts MainActivity and finishes itself. MainActivity, built from that Intent,
 * must title the month as the year and an English month name. Today's DayCellView must draw the
 * day of the month first and, on most lunar days, the lunar day name from the same calendar
 * library second.
 */
package com.renlafen.chinesecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.renlafen.chinesecal.activity.DayCellView;
import com.renlafen.chinesecal.activity.MainActivity;
import com.renlafen.chinesecal.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherHandsOffToMonthViewWithTodayAndItsLunarDay() {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(StartActivity.class.getName(), main.getComponent().getClassName());
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, main).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity calendar = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Calendar today = Calendar.getInstance();
		// Indexed by the 0-based Calendar month, so 2026 and Calendar.MAY give the expected title
		// "2026 May".
		String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		assertEquals(today.get(Calendar.YEAR) + " " + months[today.get(Calendar.MONTH)],
				((TextView) calendar.findViewById(R.id.Top_Date)).getText().toString());

		// Cells of neighbouring months may be present; matching year and day-of-year picks
		// today's, and if none matches, todayCell stays null and drawnTexts fails on it.
		DayCellView todayCell = null;
		for (DayCellView cell : TestSupport.findAll(calendar.getWindow().getDecorView(), DayCellView.class)) {
			Calendar date = cell.getDate();
			if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
				todayCell = cell;
			}
		}
		List<String> texts = TestSupport.drawnTexts(todayCell);
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), texts.get(0));
		// Solar.fromYmd takes a 1-based month while Calendar's is 0-based, hence the + 1.
		Lunar lunar = Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).getLunar();
		// Days that may carry a month name or a festival instead of the lunar day.
		if (!java.util.Arrays.asList(1, 5, 7, 8, 9, 15, 23, 29, 30).contains(lunar.getDay())) {
			assertEquals(lunar.getDayInChinese(), texts.get(1));
		}
	}
}
