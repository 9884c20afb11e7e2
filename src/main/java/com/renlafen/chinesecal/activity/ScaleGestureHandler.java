/*
 * Plays a pinch gesture on one attached view as a chain of short scale animations around the pinch
 * focus. onScaleBegin resets the starting scale and fixes the pivot. Each onScale animates from
 * the last scale to the new one and stores it for the next step.
 */
package com.renlafen.chinesecal.activity;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
	private float lastScale;
	private float pivotX;
	private float pivotY;
	private View targetView;

	private boolean hasNoTarget() {
		return targetView == null;
	}
	
	/**
	 * The context must implement View.OnTouchListener, or the cast throws ClassCastException.
	 */
	public final void attachTo(View view, Context context) {
		targetView = view;
		targetView.setOnTouchListener((View.OnTouchListener) context);
	}
	
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		if (!hasNoTarget()) {
			float scale = detector.getScaleFactor();
			Animation scaling = new ScaleAnimation(lastScale, scale, lastScale,
					scale, pivotX, pivotY);
			// The fill flags keep the scaled size after each 100 ms step, so the view does not
			// snap back between events.
			scaling.setDuration(100L);
			scaling.setFillEnabled(true);
			scaling.setFillAfter(true);
			targetView.startAnimation(scaling);
			lastScale = scale;
		}
		// Returning false keeps the detector's factor measured from the gesture start. For
		// example, factors of 1.2 then 1.5 animate 1.0 to 1.2, then 1.2 to 1.5.
		return false;
	}
	
	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {

		if (hasNoTarget())
				return false;
		
		lastScale = 1.0F;
		pivotX = detector.getFocusX() - targetView.getLeft();
		// The pivot x is the focus point relative to the view; the y is the view's vertical
		// centre in its own coordinates, for example height 40 gives 20.
		pivotY = targetView.getHeight() >> 1;
		return true;
	}
	
	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		if (!hasNoTarget()) {
			float scale = detector.getScaleFactor();
			int width = targetView.getWidth();
			int height = targetView.getHeight();
			int l = targetView.getLeft();
			int t = targetView.getTop();
		}
	}
}
