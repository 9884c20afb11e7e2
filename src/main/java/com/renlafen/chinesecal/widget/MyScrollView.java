package com.renlafen.chinesecal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells horizontal swipes from scrolling. When a finger lifts after moving
 * further sideways than up or down, the callback is told, and the isSwipe and isFarSwipe methods
 * describe that swipe until the next one.
 */
public class MyScrollView extends ScrollView {
	/** Sideways distance in px of a swipe and of a far swipe. */
	private static final int SWIPE = 100;
	private static final int FAR_SWIPE = 400;

	private SwipeCallback callback;
	private float downX;
	private float downY;
	private float deltaX;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(SwipeCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			if (Math.abs(dx) >= SWIPE && Math.abs(dx) > Math.abs(dy)) {
				deltaX = dx;
				if (callback != null) {
					callback.onSwipe();
				}
			}
			deltaX = 0;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public boolean isSwipeLeft() {
		return deltaX <= -SWIPE && deltaX > -FAR_SWIPE;
	}

	public boolean isSwipeRight() {
		return deltaX >= SWIPE && deltaX < FAR_SWIPE;
	}

	public boolean isFarSwipeLeft() {
		return deltaX <= -FAR_SWIPE;
	}

	public boolean isFarSwipeRight() {
		return deltaX >= FAR_SWIPE;
	}
}
