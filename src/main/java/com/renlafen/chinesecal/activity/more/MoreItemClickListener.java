/*
 * Opens a 24-hour time picker, starting at the current time, when a row of the daily reminder list
 * is tapped. Position 0 uses the DailyBest listeners, 1 the Daily listeners and 2 the Xingzuo
 * listeners. Each picker pairs a set listener with a cancel listener; both share the row's view
 * holder and this object, through which they reach the More activity's fields. Taps on any other
 * position do nothing.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.adapter.DailyViewHolder;

import java.util.Calendar;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible so the picker listeners can read and write the More activity's shared fields
	 * through it.
	 */
	More activity;

	MoreItemClickListener(More activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The row view's tag must be a DailyViewHolder, or this cast throws ClassCastException.
		DailyViewHolder holder = (DailyViewHolder) v.getTag();

		// 最佳时间
		if (position == 0) {
			// A fresh Calendar per tap, since the set listener later overwrites it to build the
			// chosen time.
			final Calendar dateTime = Calendar.getInstance();
			dateTime.setTimeInMillis(System.currentTimeMillis());
			int hour = dateTime.get(Calendar.HOUR_OF_DAY);
			int minute = dateTime.get(Calendar.MINUTE);
			TimePickerDialog.OnTimeSetListener timeListener = new DailyBestTimeSetListener(
																			this,
																			dateTime,
																			holder);
			// true selects 24-hour mode, matching the HH:mm row labels.
			TimePickerDialog d = new TimePickerDialog(activity, timeListener, hour,
					minute, true);
			DialogInterface.OnCancelListener cancelListener = new DailyBestTimeCancelListener(this,
					holder);
			// Back or an outside tap runs DailyBestTimeCancelListener, which rewrites and
			// reschedules the saved time. The set listener runs only when a time is confirmed.
			d.setOnCancelListener(cancelListener);
			d.show();

			// 重要事件
		} else if (position == 1) {
			final Calendar dateTime = Calendar.getInstance();
			dateTime.setTimeInMillis(System.currentTimeMillis());
			int hour = dateTime.get(Calendar.HOUR_OF_DAY);
			int minute = dateTime.get(Calendar.MINUTE);
			TimePickerDialog.OnTimeSetListener timeListener = new DailyTimeSetListener(this, dateTime,
					holder);
			TimePickerDialog d = new TimePickerDialog(activity, timeListener, hour,
					minute, true);
			// The position 1 picker relies on its own set and cancel listeners for saving and
			// scheduling.
			DialogInterface.OnCancelListener cancelListener = new DailyCancelListener(this, holder);
			d.setOnCancelListener(cancelListener);
			d.show();

			// 星座时间
		} else if (position == 2) {
			final Calendar dateTime = Calendar.getInstance();
			dateTime.setTimeInMillis(System.currentTimeMillis());
			int hour = dateTime.get(Calendar.HOUR_OF_DAY);
			int minute = dateTime.get(Calendar.MINUTE);
			TimePickerDialog.OnTimeSetListener timeListener = new XingzuoTimeSetListener(this, dateTime,
					holder);
			TimePickerDialog d = new TimePickerDialog(activity, timeListener, hour,
					minute, true);
			// The position 2 picker follows the same pairing, using the Xingzuo listeners.
			DialogInterface.OnCancelListener cancelListener = new XingzuoCancelListener(this, holder);
			d.setOnCancelListener(cancelListener);
			d.show();
		}

		return;
	}
}
