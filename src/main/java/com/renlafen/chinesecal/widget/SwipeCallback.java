package com.renlafen.chinesecal.widget;

/**
 * Told by MyScrollView when a finger lifts after a horizontal swipe.
 */
public interface SwipeCallback {
	void onSwipe();
}
