package com.renlafen.chinesecal.activity;

import android.view.MotionEvent;
import android.view.View;

/*******************************************************
 * 页面滑动监听器，主要用于返回日历主页面
 *
 *
 *********************************************************/
final class NightSwipeTouchListener implements View.OnTouchListener {

	private RemindListDisplay display;

	NightSwipeTouchListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
    public final boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (display.menuShown) {
				display.menuLayout.setVisibility(View.GONE);
				display.addButton.setClickable(true);
				display.menuShown = false;
			}
			// The down position is saved so move events can measure horizontal travel from it.
			display.touchDownY = (int) event.getRawY();
			RemindListDisplay.touchDownX = (int) event.getRawX();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Positive swipeDeltaX is a drag to the right, negative a drag to the left, in raw
			// screen pixels.
			display.swipeDeltaX = (int) event.getRawX()
					- RemindListDisplay.touchDownX;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// More than 150 pixels either way counts as a swipe back; for example a drag from
			// x=400 to x=200 gives -200 and returns with returnsToMain true.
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
		// scrolling and clicks still work.
		return false;
	}
}
