package com.renlafen.chinesecal.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks a horizontal swipe on the list and, on release, calls returnToCalendar with returnsToMain set
 * by the swipe direction.
 */
final class NoonSwipeTouchListener implements View.OnTouchListener {
	private RemindListDisplay display;

	NoonSwipeTouchListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// A new touch first closes any open menu so the add button works again, then records the
		// start point.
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
			// Only a drag of more than 150 pixels counts; a left swipe sets returnsToMain true and
			// a right swipe false. swipeDeltaX keeps its last value, so a tap with no move reuses
			// the old distance.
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
		// Once the screen is left the event is consumed; otherwise false lets the list still handle
		// scrolling and item clicks.
		return false;
	}
}
