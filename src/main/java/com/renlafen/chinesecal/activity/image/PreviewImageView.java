package com.renlafen.chinesecal.activity.image;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * An image that zooms about a point with a matrix; scale 1 shows it unzoomed. The bitmap's size is
 * given by the gallery adapter that creates it.
 */
public class PreviewImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private float scale = 1f;

	public PreviewImageView(Context context, int bitmapWidth, int bitmapHeight) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public float getScale() {
		return scale;
	}

	/** Zooms to the given scale (kept between 1 and 4) about the given point. */
	public void zoomTo(float newScale, float centerX, float centerY) {
		newScale = Math.max(1f, Math.min(4f, newScale));
		matrix.postScale(newScale / scale, newScale / scale, centerX, centerY);
		scale = newScale;
		if (scale == 1f) {
			matrix.reset();
		}
		setImageMatrix(matrix);
	}
}
