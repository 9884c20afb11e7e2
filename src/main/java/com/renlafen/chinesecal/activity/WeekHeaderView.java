/*
 * Draws one weekday name, centred, in a strip 45 pixels high. setData picks the day index, and
 * onDraw looks the name up in WeekNames and picks a text size from the screen's pixel dimensions.
 */
package com.renlafen.chinesecal.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

public final class WeekHeaderView extends View {
	
	private Paint textPaint = new Paint();
	private RectF rect = new RectF();
	/**
	 * Index into the WeekNames array, where only Calendar.SUNDAY (1) to SATURDAY (7) hold names;
	 * it stays -1 until setData is called.
	 */
	private int dayIndex = -1;
	private Context context;
	
	public WeekHeaderView(Context context, final int displayWidth, final int displayHeight) {
		super(context);
		this.context = context;
		// Raw pixels, not dip, for both the height and the top margin.
		final int height = 45;
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth, height);
		layoutParams.topMargin = 10;
		setLayoutParams(layoutParams);
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	private int getTextHeight() {
		return (int) (-textPaint.ascent() + textPaint.descent());
	}
	
	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		// The rect is inset by 1 pixel and filled with a transparent paint, so nothing shows.
		rect.set(0, 0, this.getWidth(), this.getHeight());
		rect.inset(1, 1);
		textPaint.setColor(Color.TRANSPARENT);
		canvas.drawRect(rect, textPaint);
		
		textPaint.setTypeface(null);
		
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final int width = dm.widthPixels;
		final int height = dm.heightPixels;
		// Text size by screen pixels: width 480 or less gives 18, at least 1080 by 1800 gives 40,
		// width exactly 540 gives 25, and anything else gives 30.
		if (width <= 480) {
			textPaint.setTextSize(18);
		} else if (width >= 1080 && height >= 1800) {
			textPaint.setTextSize(40);
		} else if (width == 540) {
			textPaint.setTextSize(25);
		} else {
			textPaint.setTextSize(30);
		}
		
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(MainActivity.presentMonthGrayColor);
		String weekName = WeekNames.getWeekName(dayIndex);

		// Centres horizontally as half the rect width minus half the text width; for example,
		// width 98 and text 40 wide give 49 - 20 = 29, plus rect.left of 1 is 30.
		final int textX = (int) ((int) rect.left + ((int) rect.width() >> 1) - ((int) textPaint.measureText(weekName) >> 1));
		// The baseline centres the text height vertically, then rises by the font's bottom metric.
		final int textY = (int) (getHeight() - (getHeight() - getTextHeight()) / 2 - textPaint.getFontMetrics().bottom);
		
		// On screens exactly 480 pixels wide, the baseline is 2 pixels lower.
		if (width == 480) {
			canvas.drawText(weekName, textX, (int) (getHeight() - (getHeight() - getTextHeight()) / 2 - textPaint.getFontMetrics().bottom + 2.0F), textPaint);
		} else {
			canvas.drawText(weekName, textX, textY, textPaint);
		}
	}
	
	/**
	 * Does not redraw; the new index shows on the next draw.
	 */
	public final void setData(int dayIndex) {
		this.dayIndex = dayIndex;
	}
}
