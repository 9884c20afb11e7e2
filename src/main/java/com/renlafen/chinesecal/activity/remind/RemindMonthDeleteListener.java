/*
 * Deletes the long-pressed row of the month list when the positive button of its dialog is
 * pressed. The candidates are the reminders outside the selected day's window. The first one whose
 * time equals the row's updateTime and whose text equals its subtitle is removed from the row
 * list, the database, the master list and the alarm schedule. When the month list becomes empty,
 * it is hidden and the day list is shown.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.renlafen.chinesecal.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

import com.renlafen.chinesecal.activity.more.MoreListItem;

final class RemindMonthDeleteListener implements OnClickListener {
	private final int position;
	private RemindMonthLongClickListener owner;

	RemindMonthDeleteListener(RemindMonthLongClickListener s, int i) {
		owner = s;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// -1 is DialogInterface.BUTTON_POSITIVE; other buttons do nothing.
		if (i == -1) {
			owner.remind.monthAdapter.notifyDataSetChanged();
			List list = new ArrayList();
			for (int j = 0; j < owner.remind.remindList.size(); j++) {
				owner.remind.recorder = (RemindBean) owner.remind.remindList.get(j);
				// The day window is inclusive; reminders inside it belong to the day list, so only
				// the others are candidates.
				if (owner.remind.dayStartMillis <= owner.remind.recorder
						.getrecorderTime()
						&& owner.remind.recorder.getrecorderTime() <= owner.remind.dayEndMillis) {
					continue;
				}
				list.add((RemindBean) owner.remind.remindList.get(j));
			}

			int k = 0;
			while (k < list.size()) {
				owner.remind.recorder = (RemindBean) list.get(k);
				// A row matches only when the millisecond time and the text are both identical, so
				// two reminders at the same moment are told apart by their text.
				if (!(((MoreListItem) owner.remind.monthEventList.get(position)).updateTime == owner.remind.recorder
						.getrecorderTime() && ((MoreListItem) owner.remind.monthEventList.get(position))
						.getSubtitle().equals(owner.remind.recorder.getrecorderString()))) {
					k++;
					continue;
				}
				owner.remind.monthEventList.remove(position);
				// The database key is the time in milliseconds as a decimal string, as on the day
				// list.
				owner.remind.mydb.deleteRecord((new StringBuilder(String.valueOf(owner.remind.recorder
						.getrecorderTime()))).toString());
				owner.remind.remindList.remove(owner.remind.recorder);
				owner.remind.cancelAlarm(owner.remind.recorder);
				break;
			}
			owner.remind.dayAdapter.notifyDataSetChanged();
			owner.remind.monthAdapter.notifyDataSetChanged();
			DirectionData.setListViewHeight(owner.remind.monthListView);
			// With no month rows left, the month list is hidden, the day list is shown and both
			// heights are recomputed.
			if (owner.remind.monthEventList.size() == 0) {
				owner.remind.monthListView.setVisibility(View.GONE);
				owner.remind.dayListView.setVisibility(View.VISIBLE);
				DirectionData.setListViewHeight(owner.remind.dayListView);
				DirectionData.setListViewHeight(owner.remind.monthListView);
			}
		}
	}
}
