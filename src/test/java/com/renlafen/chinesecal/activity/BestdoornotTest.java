/*
 * Exercises the almanac screen Bestdoornot under Robolectric. openOn writes the start date into
 * AppConfig's static jump fields before building the activity, so each test opens on a fixed day.
 * The tests then check the shown texts, date picking, day stepping by swipe, pinch zoom, the share
 * panel and Back handling. The date assertions read R.id.yangdate as year年month月day日 with a
 * 1-based month. AppConfig state carries over between activities in one test, which the hand-over
 * checks rely on.
 */
package com.renlafen.chinesecal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.TestSupport;
import com.renlafen.chinesecal.activity.image.PreviewImageView;
import com.renlafen.chinesecal.activity.more.More;
import com.renlafen.chinesecal.activity.note.Notes;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.tool.ToolBox;
import com.renlafen.chinesecal.state.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BestdoornotTest {
	private final Locale locale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/**
	 * The month is 0-based, as the Calendar constants passed in show, and setup() takes the
	 * activity through create, start and resume.
	 */
	static Bestdoornot openOn(int year, int month, int day) {
		AppConfig.jumpYear = year;
		AppConfig.jumpMonth = month;
		AppConfig.jumpDay = day;
		return Robolectric.buildActivity(Bestdoornot.class).setup().get();
	}

	static String text(Bestdoornot activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sent straight to the view, so its parents never see the event; down time and event time are
	 * both now.
	 */
	static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void swipe(View view, int dx, int dy) {
		MainActivityTest.swipe(view, dx, dy);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void almanacOfTheHandedOverDate() {
		Bestdoornot activity = openOn(2026, Calendar.DECEMBER, 18);
		assertEquals("2026年12月18日", text(activity, R.id.yangdate));
		assertTrue(text(activity, R.id.lunardate).endsWith("十一月初十"));
		// The three pairs are joined by single spaces around 年, 月 and 日, so any change in that
		// spacing fails here.
		assertEquals("丙午 年 庚子 月 丙寅 日", text(activity, R.id.lunarganzhi));
		assertEquals("天河水", text(activity, R.id.wuxingdetailyear));
		assertEquals("壁上土", text(activity, R.id.wuxingdetailmonth));
		assertEquals("炉中火", text(activity, R.id.wuxingdetailday));
		assertEquals("满执位", text(activity, R.id.toddetailjian));
		assertEquals("射手座", text(activity, R.id.toddetailzuo));
		assertFalse(text(activity, R.id.bestdetail).isEmpty());
		assertFalse(text(activity, R.id.pengzudetail).isEmpty());
		assertFalse(text(activity, R.id.fangweidetail).isEmpty());
		assertFalse(text(activity, R.id.xingxiudetail).isEmpty());
	}

	@Test
	public void twLocaleShowsTraditionalCharacters() {
		// Locale.TAIWAN is zh_TW, under which the screen must show the traditional forms of the
		// same texts.
		Locale.setDefault(Locale.TAIWAN);
		Bestdoornot activity = openOn(2026, Calendar.DECEMBER, 18);
		assertEquals("滿執位", text(activity, R.id.toddetailjian));
		assertEquals("爐中火", text(activity, R.id.wuxingdetailday));
	}

	@Test
	public void verticalSwipesStepDaysWithTheShownMonthsLength() {
		// 28 February 2026 is the last day of a 28-day month, so one step forward must land on 1
		// March, not 29 February.
		Bestdoornot activity = openOn(2026, Calendar.JANUARY, 30);
		TestSupport.pickDate(activity.findViewById(R.id.yangdate), 2026, Calendar.FEBRUARY, 28);
		assertEquals("2026年2月28日", text(activity, R.id.yangdate));
		// The first touch captures the day into the preview, which then takes the swipe.
		swipe(activity.findViewById(R.id.detaillayout), 0, 0);
		// A 300 px downward drag on the preview steps one day forward, and the upward drag below
		// steps one day back across the same month edge.
		swipe(activity.findViewById(R.id.best_gallery), 0, 300);
		assertEquals("2026年3月1日", text(activity, R.id.yangdate));

		activity = openOn(2026, Calendar.MARCH, 1);
		swipe(activity.findViewById(R.id.detaillayout), 0, 0);
		swipe(activity.findViewById(R.id.best_gallery), 0, -300);
		assertEquals("2026年2月28日", text(activity, R.id.yangdate));

		// A pick in 2050 is refused with the yearsetfalse toast.
		TestSupport.pickDate(activity.findViewById(R.id.yangdate), 2050, Calendar.FEBRUARY, 27);
		assertEquals(activity.getString(R.string.yearsetfalse), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyDatePickShowsItsDay() {
		Bestdoornot activity = openOn(2026, Calendar.MAY, 20);
		// Two picks in a row, to 2025 and then to 1988, check that each pick replaces the shown
		// day.
		TestSupport.pickDate(activity.findViewById(R.id.yangdate), 2025, Calendar.OCTOBER, 6);
		assertEquals("2025年10月6日", text(activity, R.id.yangdate));
		TestSupport.pickDate(activity.findViewById(R.id.yangdate), 1988, Calendar.JULY, 15);
		assertEquals("1988年7月15日", text(activity, R.id.yangdate));
	}

	@Test
	public void todayButtonAndBottomBar() {
		Bestdoornot activity = openOn(2020, Calendar.MAY, 20);
		// The expected text is built from Calendar.getInstance(), with MONTH + 1 for the shown
		// 1-based month.
		activity.findViewById(R.id.curdate).performClick();
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日",
				text(activity, R.id.yangdate));
		// ids and targets run in parallel, and getNextStartedActivity takes one started Intent per
		// button.
		int[] ids = { R.id.cal_tool, R.id.cal_note, R.id.cal_remind, R.id.cal_more };
		Class<?>[] targets = { ToolBox.class, Notes.class, CalRemind.class, More.class };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void screenshotPreviewZoomsAndPinchAnimatesTheDetail() {
		Bestdoornot activity = openOn(2026, Calendar.MAY, 20);
		View detail = activity.findViewById(R.id.detaillayout);
		// A tap with no movement hides the detail and shows best_gallery, whose first child is the
		// preview.
		touch(detail, MotionEvent.ACTION_DOWN, 100, 100);
		touch(detail, MotionEvent.ACTION_UP, 100, 100);
		View gallery = activity.findViewById(R.id.best_gallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(View.GONE, detail.getVisibility());
		layOut(activity.getWindow().getDecorView());
		PreviewImageView preview = (PreviewImageView) ((ViewGroup) gallery).getChildAt(0);
		assertNotNull(preview);

		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		// The two-finger span grows from 50 px (100 to 150) to 150 px (100 to 250), so the pinch
		// ratio is 150 / 50 = 3, the scale asserted.
		MotionEvent.PointerCoords[] near = { coords(100, 100), coords(150, 100) };
		MotionEvent.PointerCoords[] far = { coords(100, 100), coords(250, 100) };
		// In the multi-pointer obtain calls, the values after the coords are metaState,
		// buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source and flags.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, near, 0, 0, 1, 1, 0, 0, 0, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, far, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(3f, preview.getScale(), 0.01f);

		Bestdoornot other = openOn(2026, Calendar.MAY, 20);
		View otherDetail = other.findViewById(R.id.detaillayout);
		other.findViewById(R.id.best_gallery).setVisibility(View.GONE);
		otherDetail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Pointer index 1 shifted into the action bits marks the second finger going down.
		otherDetail.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, near, 0, 0, 1, 1, 0, 0, 0, 0));
		// The second finger moves from 190 to 350 px in 20 ms steps, while the first stays at 100.
		for (int i = 1; i <= 5; i++) {
			MotionEvent.PointerCoords[] step = { coords(100, 100), coords(150 + 40 * i, 100) };
			otherDetail.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, props, step, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		Animation pinch = otherDetail.getAnimation();
		assertTrue(otherDetail.getTop() > 0);
		// initialize takes the view's size and the 320×470 parent size; the first sample starts
		// the animation, and the second reads its state 1000 ms on.
		pinch.initialize(otherDetail.getWidth(), otherDetail.getHeight(), 320, 470);
		Transformation end = new Transformation();
		pinch.getTransformation(0, end);
		pinch.getTransformation(1000, end);
		// The detail grows about its own middle row.
		float[] middle = { 0, otherDetail.getHeight() / 2f };
		end.getMatrix().mapPoints(middle);
		// A point at half the height keeps its y within 1 px only if the scale pivots on that row.
		assertEquals(otherDetail.getHeight() / 2f, middle[1], 1f);
	}

	private static void layOut(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 470);
	}

	private static MotionEvent.PointerCoords coords(float x, float y) {
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		c.pressure = 1;
		c.size = 1;
		return c;
	}

	@Test
	public void shareByEmailSendsTheCapturedPictureAndBackClosesThePanel() {
		Bestdoornot activity = openOn(2026, Calendar.MAY, 20);
		// The first Back closes tipLayout only and leaves the activity running.
		activity.findViewById(R.id.send).performClick();
		assertEquals(View.VISIBLE, activity.tipLayout.getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, activity.tipLayout.getVisibility());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.send).performClick();
		((Button) activity.tipLayout.getChildAt(0)).performClick();
		// The panel's first button must send an ACTION_SEND Intent whose EXTRA_STREAM is a file:
		// Uri ending in /ScreenImage/Screen_1.png, and then hide the panel.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/ScreenImage/Screen_1.png"));
		assertEquals("file", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		assertEquals(View.GONE, activity.tipLayout.getVisibility());

		// With the panel closed, the first Back shows the click_back toast, and the second
		// finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void horizontalSwipesCarryTheDateToTheHoroscopeOrTheCalendar() {
		Bestdoornot activity = openOn(2026, Calendar.MAY, 20);
		View detail = activity.findViewById(R.id.detaillayout);
		// A 300 px leftward drag starts Constellationa and hands the date over through AppConfig,
		// with fromOtherPage set and the day still 20.
		swipe(detail, -300, 0);
		assertEquals(Constellationa.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppConfig.fromOtherPage);
		assertEquals(20, AppConfig.jumpDay);

		activity = openOn(2026, Calendar.MAY, 20);
		// After a day is stepped in the preview, the detail page takes the next swipe itself.
		View root = activity.getWindow().getDecorView();
		// The downward drag on the preview steps from 20 to 21 May; layOut after each gesture
		// keeps the views measured for the location read below.
		swipe(activity.findViewById(R.id.detaillayout), 0, 0);
		layOut(root);
		MainActivityTest.swipe(activity.findViewById(R.id.best_gallery), 0, 300);
		layOut(root);
		int[] at = new int[2];
		// The rightward 300 px drag goes through the decor view at the detail's window position,
		// so it takes the full dispatch path and opens the month calendar.
		activity.findViewById(R.id.detaillayout).getLocationInWindow(at);
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, at[0] + 310, at[1] + 10, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, at[0] + 310, at[1] + 10, 0));
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// MainActivity built from that Intent must select 21, the stepped day, not the 20 the test
		// opened on.
		Robolectric.buildActivity(MainActivity.class, back).setup();
		assertEquals(21, MainActivity.selectedDay);
	}
}
