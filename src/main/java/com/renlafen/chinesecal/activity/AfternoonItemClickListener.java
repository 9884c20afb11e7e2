package com.renlafen.chinesecal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.note.EditNote;
import com.renlafen.chinesecal.activity.remind.EditRemind;

/**
 * Same as NoonItemClickListener, but reads rows from afternoonBeans, so the position must index
 * that list.
 */
final class AfternoonItemClickListener implements AdapterView.OnItemClickListener {
	private RemindListDisplay display;

	AfternoonItemClickListener(RemindListDisplay display) {
		this.display = display;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// earlytype 1 opens EditNote and 0 opens EditRemind; other values are ignored.
		if (RemindListDisplay.afternoonBeans.get(position).earlytype == 1) {

			Intent intent = new Intent();
			intent.setClass(display, EditNote.class);
			intent.putExtra("directtime",
					RemindListDisplay.afternoonBeans.get(position).earlytime);
			intent.putExtra("directeidt", true);
			// Uses the same request codes as the noon list (29 note, 30 reminder), so results
			// from both lists are handled alike.
			display.startActivityForResult(intent, 29);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (RemindListDisplay.afternoonBeans.get(position).earlytype == 0) {

			Intent intent = new Intent();
			intent.setClass(display, EditRemind.class);
			intent.putExtra("directtime",
					RemindListDisplay.afternoonBeans.get(position).earlytime);
			intent.putExtra("directeidt", true);
			display.startActivityForResult(intent, 30);
			display.overrideSlideLeftTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}

	}
}
