/*
 * Reacts to swipe callbacks from the list screen's scroll view. Two swipes in a row in the same
 * direction change the day: right shows the previous day and left the next. A swipe the other way
 * zeroes the opposite count. A far swipe returns to the calendar.
 */
package com.renlafen.chinesecal.activity;

import com.renlafen.chinesecal.widget.SwipeCallback;

/*******************************************************
 * 页面滑动监听器，用于切换日期
 *
 *
 *******************************************************/
final class SwipeGestureListener implements SwipeCallback {

	private RemindListDisplay display;
	private int leftCount;
	private int rightCount;

	SwipeGestureListener(RemindListDisplay display) {
		this.display = display;
		leftCount = 0;
		rightCount = 0;
	}

	@Override
    public final void onSwipe() {
		if (display.scrollView.isSwipeRight()) {
			leftCount += 1;
			rightCount = 0;
			// 连续两次才触发
			if (leftCount > 1) {
				display.showPreviousDay();
				leftCount = 0;
			}
		} else if (display.scrollView.isSwipeLeft()) {
			rightCount += 1;
			leftCount = 0;
			// 连续两次才触发
			if (rightCount > 1) {
				display.showNextDay();
				rightCount = 0;
			}
		}

		// This check is made after, and apart from, the day-change branch, so one call can both
		// count toward a day change and return to the calendar.
		if (display.scrollView.isFarSwipeLeft()) {
			// 左滑返回
			display.returnsToMain = true;
			display.returnToCalendar();
		}
		if (display.scrollView.isFarSwipeRight()) {
			// 右划返回
			display.returnsToMain = false;
			display.returnToCalendar();
		}

	}
}
