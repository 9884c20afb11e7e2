package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.renlafen.chinesecal.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

import com.renlafen.chinesecal.activity.more.MoreListItem;

/**
 * Deletes a month-list entry. Month entries are reminders outside the shown day, matched by exact
 * time and subtitle text.
 */
final class RemindOtherDeleteListener implements OnClickListener {
	private final int position;
	private RemindOtherLongClickListener owner;

	RemindOtherDeleteListener(RemindOtherLongClickListener s, int i) {
		owner = s;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (i == -1) {
			owner.remind.monthAdapter.notifyDataSetChanged();
			List list = new ArrayList();
			// This is the reverse of the day filter: reminders inside the shown day are skipped.
			for (int j = 0; j < owner.remind.reminders.size(); j++) {
				owner.remind.currentReminder = (RemindBean) owner.remind.reminders.get(j);
				if (owner.remind.dayStartMillis <= owner.remind.currentReminder
						.getrecorderTimeString()
						&& owner.remind.currentReminder.getrecorderTimeString() <= owner.remind.dayEndMillis) {
					continue;
				}
				list.add((RemindBean) owner.remind.reminders.get(j));
			}

			int k = 0;
			while (k < list.size()) {
				owner.remind.currentReminder = (RemindBean) list.get(k);
				// Both the time and the reminder text must match. Two reminders with the same time
				// and text remove the first one found.
				if (!(((MoreListItem) owner.remind.monthEvents.get(position)).updateTime == owner.remind.currentReminder
						.getrecorderTimeString() && ((MoreListItem) owner.remind.monthEvents.get(position))
						.getSubtitle().equals(owner.remind.currentReminder.getrecorderString()))) {
					k++;
					continue;
				}
				// Only the first match is deleted. The entry is removed from the screen, the
				// database and memory, and setReminder is then called with it.
				owner.remind.monthEvents.remove(position);
				owner.remind.database.deleteByTime((new StringBuilder(String.valueOf(owner.remind.currentReminder
						.getrecorderTimeString()))).toString());
				owner.remind.reminders.remove(owner.remind.currentReminder);
				owner.remind.setReminder(owner.remind.currentReminder);
				break;
			}
			owner.remind.dayAdapter.notifyDataSetChanged();
			owner.remind.monthAdapter.notifyDataSetChanged();
			DirectionData.setListViewHeight(owner.remind.monthListView);
			// With no month entries left, the month list is hidden and the day list stays visible.
			if (owner.remind.monthEvents.size() == 0) {
				owner.remind.monthListView.setVisibility(View.GONE);
				owner.remind.dayListView.setVisibility(View.VISIBLE);
				DirectionData.setListViewHeight(owner.remind.dayListView);
				DirectionData.setListViewHeight(owner.remind.monthListView);
			}
		}
	}
}
