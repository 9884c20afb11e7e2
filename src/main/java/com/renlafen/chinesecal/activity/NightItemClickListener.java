/*
 * Handles a tap on a row of the night list. The row's earlytype chooses EditNote (1, request 0x1d)
 * or EditRemind (0, request 0x1e). The editor receives earlytime as "directtime" and a true
 * "directeidt" flag, and opens with the slide-left transition.
 */
package com.renlafen.chinesecal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.note.EditNote;
import com.renlafen.chinesecal.activity.remind.EditRemind;

/**********************************************************
 *
 *夜晚点击获取数据
 *
 **********************************************************/
final class NightItemClickListener implements AdapterView.OnItemClickListener {

	private RemindListDisplay display;

	NightItemClickListener(RemindListDisplay display) {
		this.display = display;

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// This reads the static nightBeans list at the tapped position. Rows with another
		// earlytype are ignored.
		if (RemindListDisplay.nightBeans.get(position).earlytype == 1) {
			Intent note = new Intent();
			note.setClass(display, EditNote.class);
			note.putExtra("directtime",
					RemindListDisplay.nightBeans.get(position).earlytime);
			note.putExtra("directeidt", true);
			// The screen receives the editor's result under 0x1d for notes and 0x1e for reminders.
			display.startActivityForResult(note, 0x1d);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (RemindListDisplay.nightBeans.get(position).earlytype == 0) {
			Intent remind = new Intent();
			remind.setClass(display, EditRemind.class);
			remind.putExtra("directtime",
					RemindListDisplay.nightBeans.get(position).earlytime);
			remind.putExtra("directeidt", true);
			display.startActivityForResult(remind, 0x1e);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
