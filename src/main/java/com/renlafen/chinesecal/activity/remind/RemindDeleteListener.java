/*
 * Deletes one of the selected day's reminders when the positive button of the day list's delete
 * dialog is pressed. It first gathers the reminders whose time lies inside the day window. It then
 * finds the one whose formatted time equals the long-pressed row's retime. That reminder is
 * removed from the row list, the database, the master list and the alarm schedule. When the day
 * list becomes empty, a null row is put in and long presses are turned off.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.renlafen.chinesecal.adapter.EvAdapter;
import com.renlafen.chinesecal.bean.Evparam;
import com.renlafen.chinesecal.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

final class RemindDeleteListener implements OnClickListener {
	/**
	 * Row index in dayEventList, captured when the long press happened.
	 */
	private final int position;
	private RemindLongClickListener owner;

	RemindDeleteListener(RemindLongClickListener remindlongclicklistener, int i) {
		owner = remindlongclicklistener;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves everything untouched.
		if (i == -1) {
			// Times are formatted to the second so the text can be compared for equality with the
			// row's retime.
			java.text.SimpleDateFormat simpledateformat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			java.util.Date date = new java.util.Date();
			List list = new ArrayList();
			// Both bounds are inclusive, so a reminder at exactly dayEndMillis still counts as
			// part of the day.
			for (int k = 0; k < owner.remind.remindList.size(); k++) {
				owner.remind.recorder = (RemindBean) owner.remind.remindList.get(k);
				if (owner.remind.dayStartMillis <= owner.remind.recorder.getrecorderTime()
						&& owner.remind.recorder.getrecorderTime() <= owner.remind.dayEndMillis) {
					list.add((RemindBean) owner.remind.remindList.get(k));
				}
			}

			int l = 0;
			while (l < list.size()) {
				owner.remind.recorder = (RemindBean) list.get(l);
				date.setTime(owner.remind.recorder.getrecorderTime());
				String s = simpledateformat.format(date);
				// Reminders whose formatted time differs from the row's are skipped; the first
				// match ends the loop, so at most one reminder is deleted.
				if (!((Evparam) owner.remind.dayEventList.get(position)).retime.equals(s)
						|| owner.remind.dayEventList.size() <= 0) {
					l++;
					continue;
				}
				owner.remind.dayEventList.remove(position);
				// Database rows are addressed by the reminder time in milliseconds, written as a
				// decimal string.
				owner.remind.mydb.deleteRecord((new StringBuilder(String.valueOf(owner.remind.recorder
						.getrecorderTime()))).toString());
				// The bean itself is removed from remindList, and the same bean is handed to
				// cancelAlarm.
				owner.remind.remindList.remove(owner.remind.recorder);
				owner.remind.cancelAlarm(owner.remind.recorder);
				// The list view is resized because its row count just dropped.
				DirectionData.setListViewHeight(owner.remind.dayListView);
				break;
			}
			owner.remind.dayAdapter.notifyDataSetChanged();
			owner.remind.monthAdapter.notifyDataSetChanged();
			// An empty day list gets a single null row and a new EvAdapter built with the flag
			// true, so the list view still has one row to draw.
			if (owner.remind.dayEventList.size() == 0) {
				owner.remind.dayEventList.add(null);
				owner.remind.dayAdapter = new EvAdapter(owner.remind, owner.remind.dayEventList, true, owner.remind.densityDpi);
				owner.remind.dayListView.setAdapter(owner.remind.dayAdapter);
				// The month list is shown again and then hidden only when it has no entries.
				owner.remind.monthListView.setVisibility(View.VISIBLE);
				if (owner.remind.monthEventList.size() == 0) {
					owner.remind.monthListView.setVisibility(View.GONE);
				}
				// With the flag cleared, the check below always passes, so the null row cannot
				// open another delete dialog.
				owner.remind.dayEventFlag = false;
				if (!owner.remind.dayEventFlag) {
					owner.remind.dayListView.setOnItemLongClickListener(null);
				}
				DirectionData.setListViewHeight(owner.remind.dayListView);
				DirectionData.setListViewHeight(owner.remind.monthListView);
			}
		}
	}
}
