/*
 * Handles a tap on a row of the morning list by opening an editor for that entry. An earlytype of
 * 1 starts EditNote with request code 0x1d, and 0 starts EditRemind with 0x1e. Both receive the
 * row's earlytime as "directtime" and "directeidt" set to true. A slide-left animation follows.
 */
package com.renlafen.chinesecal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.note.EditNote;
import com.renlafen.chinesecal.activity.remind.EditRemind;

/*******************************************************
 *早晨点击获取数据
 *
 ******************************************************/
final class MorningItemClickListener implements AdapterView.OnItemClickListener {

	private RemindListDisplay display;

	MorningItemClickListener(RemindListDisplay display) {
		this.display = display;

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes the static morningBeans list. Any earlytype other than 0 or 1
		// leaves the tap unhandled.
		if (RemindListDisplay.morningBeans.get(position).earlytype == 1) {
			Intent note = new Intent();
			note.setClass(display, EditNote.class);
			note.putExtra("directtime",
					RemindListDisplay.morningBeans.get(position).earlytime);
			note.putExtra("directeidt", true);
			// The request code lets the list screen tell a returning note editor from a reminder
			// editor.
			display.startActivityForResult(note, 0x1d);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (RemindListDisplay.morningBeans.get(position).earlytype == 0) {
			Intent remind = new Intent();
			remind.setClass(display, EditRemind.class);
			remind.putExtra("directtime",
					RemindListDisplay.morningBeans.get(position).earlytime);
			remind.putExtra("directeidt", true);
			display.startActivityForResult(remind, 0x1e);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
