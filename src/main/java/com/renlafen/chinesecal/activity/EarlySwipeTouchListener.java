/*
 * Tracks a horizontal drag on the early-period list in raw screen pixels. If the finger lifts more
 * than 150 pixels to the side, it returns to the calendar. A left drag sets returnsToMain to true,
 * and a right drag sets it to false. A press also closes the add menu if it is open.
 */
package com.renlafen.chinesecal.activity;

import android.view.MotionEvent;
import android.view.View;

/********************************************************
 *页面滑动监听器，返回主页面
 *
 *
 ********************************************************/
final class EarlySwipeTouchListener implements View.OnTouchListener {

	private RemindListDisplay display;

	EarlySwipeTouchListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
    public final boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			display.touchDownY = (int) event.getRawY();
			// touchDownX is static, so every swipe listener and screen instance shares one start
			// point.
			RemindListDisplay.touchDownX = (int) event.getRawX();

			if (display.menuShown) {
				display.menuLayout.setVisibility(View.GONE);
				display.addButton.setClickable(true);
				display.menuShown = false;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			display.swipeDeltaX = (int) event.getRawX()
					- RemindListDisplay.touchDownX;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, a press at x=400 with the last move at x=200 gives -200, which is below
			// -150, so this is a left return.
			if (display.swipeDeltaX < -150) {
				// 左滑返回
				display.returnsToMain = true;
				display.returnToCalendar();
				return true;

			} else if (display.swipeDeltaX > 150) {
				// 右划返回
				display.returnsToMain = false;
				display.returnToCalendar();
				return true;
			}
		}
		// Once the screen is left the event is consumed; otherwise false leaves it to the view so
		// scrolling still works.
		return false;
	}
}
