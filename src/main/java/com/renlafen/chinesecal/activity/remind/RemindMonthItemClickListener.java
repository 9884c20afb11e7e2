/*
 * Opens the reminder editor for a tapped month-list row. It scans the reminders outside the
 * selected day's window for the one whose time equals the row's updateTime and whose text equals
 * its subtitle. That reminder's fields are then sent to EditRemind, which is started for a result
 * with request code 4. The shared recorder field of CalRemind carries the reminder from the search
 * to the intent.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

import com.renlafen.chinesecal.activity.more.MoreListItem;

final class RemindMonthItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private CalRemind remind;

	RemindMonthItemClickListener(CalRemind remind) {
		this.remind = remind;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		List list = new ArrayList();
		for (int i1 = 0; i1 < remind.remindList.size(); i1++) {
			remind.recorder = (RemindBean) remind.remindList.get(i1);
			// Both bounds are inclusive; reminders within the day are skipped here.
			if (remind.dayStartMillis <= remind.recorder.getrecorderTime()
					&& remind.recorder.getrecorderTime() <= remind.dayEndMillis) {
				continue;
			}
			list.add((RemindBean) remind.remindList.get(i1));
		}

		for (int j = 0; j < list.size(); j++) {
			remind.recorder = (RemindBean) list.get(j);
			if (((MoreListItem) remind.monthEventList.get(i)).updateTime == remind.recorder
					.getrecorderTime()
					&& ((MoreListItem) remind.monthEventList.get(i)).getSubtitle().equals(
							remind.recorder.getrecorderString())) {
				// Breaking keeps recorder on the matched reminder, which the extras below read.
				break;
			}
		}

		// Unlike the day list's click handler, this one starts the editor without checking a flag.
		remind.refreshFlag = true;
		Intent intent = new Intent(remind, EditRemind.class);
		intent.putExtra("remindstring", remind.recorder.getrecorderString());
		intent.putExtra("id", remind.recorder.getId());
		// The contact extra is always sent empty.
		intent.putExtra("contact", "");
		intent.putExtra("musicstring", remind.recorder.getrecorderMusicString());
		intent.putExtra("time", remind.recorder.getrecorderTime());
		intent.putExtra("editmode", remind.refreshFlag);
		intent.putExtra("repeat", remind.recorder.getrecorderReCount());
		intent.putExtra("path", remind.recorder.getrecorderMusicPath());
		remind.startActivityForResult(intent, 4);
		remind.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
