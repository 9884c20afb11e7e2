/*
 * Handles touches on the morning list, measuring the horizontal drag from the press point in raw
 * pixels. If the finger lifts beyond 150 pixels either way, it returns to the calendar, with
 * returnsToMain set to true for a left drag. A press also hides the add menu if it is open.
 */
package com.renlafen.chinesecal.activity;

import android.view.MotionEvent;
import android.view.View;

/********************************************************
 *
 *页面滑动监听器，返回主页面
 *
 ********************************************************/
final class MorningSwipeTouchListener implements View.OnTouchListener {

	private RemindListDisplay display;

	MorningSwipeTouchListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
    public final boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			display.touchDownY = (int) event.getRawY();
			// touchDownX is a static field, shared with the other period lists' listeners.
			RemindListDisplay.touchDownX = (int) event.getRawX();

			if (display.menuShown) {
				display.menuLayout.setVisibility(View.GONE);
				display.addButton.setClickable(true);
				display.menuShown = false;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// For example, a press at x=100 moved to x=300 gives +300-100 = 200, which is over
			// 150, so lifting there is a right return.
			display.swipeDeltaX = (int) event.getRawX()
					- RemindListDisplay.touchDownX;	
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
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
		// Once the screen is left the event is consumed; otherwise false keeps it going to the view.
		return false;
	}
}
