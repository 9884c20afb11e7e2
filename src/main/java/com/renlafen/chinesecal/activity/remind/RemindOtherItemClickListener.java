package com.renlafen.chinesecal.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

import com.renlafen.chinesecal.activity.more.MoreListItem;

/**
 * Opens the editor for a tapped month-list entry, chosen by exact time and text.
 */
final class RemindOtherItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private CalRemind remind;

	RemindOtherItemClickListener(CalRemind remind2) {
		remind = remind2;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		List list = new ArrayList();
		// Skips reminders inside the shown day, since those belong to the day list.
		for (int i1 = 0; i1 < remind.reminders.size(); i1++) {
			remind.currentReminder = (RemindBean) remind.reminders.get(i1);
			if (remind.dayStartMillis <= remind.currentReminder.getrecorderTimeString()
					&& remind.currentReminder.getrecorderTimeString() <= remind.dayEndMillis) {
				continue;
			}
			list.add((RemindBean) remind.reminders.get(i1));
		}

		// When nothing matches, currentReminder keeps the last reminder the loops assigned, and
		// the editor still opens with it.
		for (int j = 0; j < list.size(); j++) {
			remind.currentReminder = (RemindBean) list.get(j);
			if (((MoreListItem) remind.monthEvents.get(i)).updateTime == remind.currentReminder
					.getrecorderTimeString()
					&& ((MoreListItem) remind.monthEvents.get(i)).getSubtitle().equals(
							remind.currentReminder.getrecorderString())) {
				break;
			}
		}

		// The editor is always opened in edit mode here. Unlike the day list, no match flag is
		// checked.
		remind.refreshPending = true;
		Intent intent = new Intent(remind, EditRemind.class);
		intent.putExtra("remindstring", remind.currentReminder.getrecorderString());
		intent.putExtra("id", remind.currentReminder.getId());
		intent.putExtra("contact", "");
		intent.putExtra("musicstring", remind.currentReminder.getrecorderMusicString());
		intent.putExtra("time", remind.currentReminder.getrecorderTimeString());
		intent.putExtra("editmode", remind.refreshPending);
		intent.putExtra("repeat", remind.currentReminder.getrecorderReCount());
		intent.putExtra("path", remind.currentReminder.getrecorderMusicPath());
		remind.startActivityForResult(intent, 4);
		remind.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
