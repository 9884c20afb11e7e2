package com.renlafen.chinesecal.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe handling for the second list; it shares the start point and distance fields with
 * RemindSwipeTouchListener2.
 */
final class SecondaryRemindSwipeTouchListener implements View.OnTouchListener {
	private RemindListDisplay display;

	SecondaryRemindSwipeTouchListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent event) {
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			if (display.menuShown) {
				display.menuLayout.setVisibility(View.GONE);
				display.addButton.setClickable(true);
				display.menuShown = false;
			}
			display.tempCounter = (int) event.getRawY();
			RemindListDisplay.selectedIndex = (int) event.getRawX();
		}
		if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			display.tempIndex = (int) event.getRawX()
					- RemindListDisplay.selectedIndex;

		}
		if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
			// The 150 pixel threshold and direction mapping must stay the same as in the first
			// list's listener.
			if (display.tempIndex < -150) {
				display.returnsToMain = true;
				display.returnToCalendar();
				return true;
			} else if (display.tempIndex > 150) {
				display.returnsToMain = false;
				display.returnToCalendar();
				return true;
			}
		}
		// Consumes the event only once the screen is left, so item clicks still fire otherwise.
		return false;
	}
}
