/*
 * Holds the views of one DailyRemindAdapter row, so getView can reuse them from the row's tag
 * instead of looking them up again.
 */
package com.renlafen.chinesecal.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class DailyViewHolder{
	final DailyRemindAdapter adapter;
	TextView text, onoffText;
	public TextView that;
	ImageView nav;
	FrameLayout floff, flon;

	public DailyViewHolder(DailyRemindAdapter adapter) {
		this.adapter = adapter;
	}
}
