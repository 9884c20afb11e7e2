/*
 * Refreshes the month list when the back key reaches the month list's delete dialog.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class RemindMonthKeyListener implements OnKeyListener {
	private RemindMonthLongClickListener owner;

	RemindMonthKeyListener(RemindMonthLongClickListener remindotherlongclicklistener) {
		owner = remindotherlongclicklistener;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// 4 is KeyEvent.KEYCODE_BACK; other keys only pass through.
		if (i == 4) {
			owner.remind.monthAdapter.notifyDataSetChanged();
		}
		// Returning false leaves the key unconsumed, so the dialog still handles it and back still
		// dismisses it.
		return false;
	}
}
