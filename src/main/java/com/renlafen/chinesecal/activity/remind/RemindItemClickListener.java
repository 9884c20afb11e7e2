/*
 * Opens the reminder editor for a tapped row of the day list. It scans the reminders inside the
 * day window for the one whose formatted time equals the row's retime. That reminder's fields are
 * copied into extras for EditRemind, which is started for a result with request code 4. The shared
 * recorder and dayEventFlag fields of CalRemind carry the match from the search to the launch.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.Evparam;
import com.renlafen.chinesecal.bean.RemindBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class RemindItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private CalRemind remind;
	
	RemindItemClickListener(CalRemind remind) {
		this.remind = remind;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Formats to the second so the text can equal the row's retime.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		List list = new ArrayList();
		for (int i1 = 0; i1 < remind.remindList.size(); i1++) {
			remind.recorder = (RemindBean) remind.remindList.get(i1);
			if (remind.dayStartMillis <= remind.recorder.getrecorderTime()
					&& remind.recorder.getrecorderTime() <= remind.dayEndMillis) {
				list.add((RemindBean) remind.remindList.get(i1));
			}
		}

		// A match sets dayEventFlag and stops the loop, which leaves recorder on that reminder for
		// the extras below.
		for(int j = 0; j < list.size(); j++) {
			remind.recorder = (RemindBean) list.get(j);
			date.setTime(remind.recorder.getrecorderTime());
			String s = simpledateformat.format(date);
			if (!((Evparam) remind.dayEventList.get(i)).retime.equals(s)
					|| remind.dayEventList.size() <= 0) {
				continue;
			}
			remind.dayEventFlag = true;
			break;
		}

		// refreshFlag is set before the launch and sent as the editmode extra.
		remind.refreshFlag = true;
		if (remind.dayEventFlag) {
			// The editor is launched only while dayEventFlag is true; the delete path clears the
			// flag once the day list is empty.
			Intent intent = new Intent(remind, EditRemind.class);
			intent.putExtra("remindstring", remind.recorder.getrecorderString());
			intent.putExtra("id", remind.recorder.getId());
			// The contact extra is always sent empty.
			intent.putExtra("contact", "");
			intent.putExtra("musicstring", remind.recorder.getrecorderMusicString());
			intent.putExtra("time", remind.recorder.getrecorderTime());
			intent.putExtra("editmode", remind.refreshFlag);
			intent.putExtra("path", remind.recorder.getrecorderMusicPath());
			intent.putExtra("repeat", remind.recorder.getrecorderReCount());
			remind.startActivityForResult(intent, 4);
			// Applies the push_left_in and push_left_out animations to the activity switch.
			remind.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
