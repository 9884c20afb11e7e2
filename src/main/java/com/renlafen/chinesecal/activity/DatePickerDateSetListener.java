/*
 * Applies the date chosen in the picker to the reminder list screen. For a year from 1901 through
 * 2049 it sets the screen's date fields and the one-day millisecond range, and updates the header
 * text. It then reloads the data, hands each period adapter its static bean list and resizes the
 * five lists. Any other year only shows a toast.
 */
package com.renlafen.chinesecal.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

import java.util.Calendar;

/*******************************************************
 * 日历上日期的点击响应监听器
 *
 *
 ******************************************************/
final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {

	private DatePickerClickListener listener;

	DatePickerDateSetListener(DatePickerClickListener listener) {
		this.listener = listener;
	}

	@Override
    public final void onDateSet(DatePicker view, int year, int month,
			int dayOfMonth) {

		Calendar calendar = Calendar.getInstance();
		// The date is read back from the picker view, not from the callback arguments;
		// calendar.set keeps the current time of day.
		calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());

		int pickedYear = calendar.get(Calendar.YEAR);
		int pickedMonth = calendar.get(Calendar.MONTH);
		int pickedDay = calendar.get(Calendar.DATE);

		// Both bounds are exclusive, so 1900 and 2050 are rejected and 1901 through 2049 are
		// accepted.
		if (pickedYear > 1900 && pickedYear < 2050) {
			listener.display.year = pickedYear;
			listener.display.month = pickedMonth;
			listener.display.dayOfMonth = pickedDay;
			// This is the length of the picked month, for example 29 for February 2024 and 30 for
			// April.
			listener.display.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// This is only for the header text, so a stored month of 0 shows as 1月.
			int realMonth = listener.display.month + 1;

			listener.display.dayStartMillis = RemindListDisplay.dateToMillis(
					listener.display.year,
					listener.display.month, listener.display.dayOfMonth);
			// The range ends 86,400,000 ms after the start; this int product does not overflow.
			listener.display.dayEndMillis = listener.display.dayStartMillis
					+ 24 * 60 * 60 * 1000;
			listener.display.dateText.setText(listener.display.year + "年"
					+ realMonth + "月" + listener.display.dayOfMonth + "日");

			// This runs only after the new day range is set, and the adapters receive the static
			// lists after it.
			listener.display.reloadData();
			listener.display.earlyAdapter
					.update(RemindListDisplay.earlyBeans);
			listener.display.morningAdapter
					.update(RemindListDisplay.morningBeans);
			listener.display.noonAdapter
					.update(RemindListDisplay.noonBeans);
			listener.display.afternoonAdapter
					.update(RemindListDisplay.afternoonBeans);
			listener.display.nightAdapter
					.update(RemindListDisplay.nightBeans);
			// The list heights are reset only after every adapter has its new contents.
			CalendarUtil.setListViewHeight(listener.display.earlyList);
			CalendarUtil.setListViewHeight(listener.display.morningList);
			CalendarUtil.setListViewHeight(listener.display.noonList);
			CalendarUtil.setListViewHeight(listener.display.afternoonList);
			CalendarUtil.setListViewHeight(listener.display.nightList);
		} else {
			// The screen's date fields are left as they were, so the list keeps showing the
			// previous day.
			Toast.makeText(
					listener.display,
					listener.display.getString(R.string.yearsetfalse),
					Toast.LENGTH_LONG).show();
		}
	}
}
