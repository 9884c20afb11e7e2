package com.renlafen.chinesecal.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe handling for the afternoon list; it shares the start point and distance fields with
 * NoonSwipeTouchListener.
 */
final class AfternoonSwipeTouchListener implements View.OnTouchListener {
	private RemindListDisplay display;

	AfternoonSwipeTouchListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			if (display.menuShown) {
				display.menuLayout.setVisibility(View.GONE);
				display.addButton.setClickable(true);
				display.menuShown = false;
			}
			display.touchDownY = (int) event.getRawY();
			RemindListDisplay.touchDownX = (int) event.getRawX();
		}
		if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			display.swipeDeltaX = (int) event.getRawX()
					- RemindListDisplay.touchDownX;

		}
		if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
			// The 150 pixel threshold and direction mapping must stay the same as in the first
			// list's listener.
			if (display.swipeDeltaX < -150) {
				display.returnsToMain = true;
				display.returnToCalendar();
				return true;
			} else if (display.swipeDeltaX > 150) {
				display.returnsToMain = false;
				display.returnToCalendar();
				return true;
			}
		}
		// Consumes the event only once the screen is left, so item clicks still fire otherwise.
		return false;
	}
}
