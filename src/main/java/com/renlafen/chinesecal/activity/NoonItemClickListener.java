/*
 * Opens the editor for a tapped row of the noon list. A row with earlytype 1 starts EditNote and
 * one with earlytype 0 starts EditRemind; rows with any other type are ignored. Each launch passes
 * the row's earlytime and the directeidt flag, then plays a slide-left transition. The position
 * must index RemindListDisplay.noonBeans.
 */
package com.renlafen.chinesecal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.note.EditNote;
import com.renlafen.chinesecal.activity.remind.EditRemind;

final class NoonItemClickListener implements AdapterView.OnItemClickListener {
	private RemindListDisplay display;

	NoonItemClickListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (RemindListDisplay.noonBeans.get(position).earlytype == 1) {

			Intent intent = new Intent();
			intent.setClass(display, EditNote.class);
			intent.putExtra("directtime",
					RemindListDisplay.noonBeans.get(position).earlytime);
			intent.putExtra("directeidt", true);
			// Notes use request code 29 and reminders use 30, and these codes come back with the
			// result to the display activity.
			display.startActivityForResult(intent, 29);
			// Runs right after the launch so the slide animation applies to the editor opening.
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (RemindListDisplay.noonBeans.get(position).earlytype == 0) {

			Intent intent = new Intent();
			intent.setClass(display, EditRemind.class);
			intent.putExtra("directtime",
					RemindListDisplay.noonBeans.get(position).earlytime);
			intent.putExtra("directeidt", true);
			display.startActivityForResult(intent, 30);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}

	}
}
