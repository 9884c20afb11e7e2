/*
 * Refreshes the day list whenever a key event, down or up, reaches the day list's delete dialog.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class RemindDialogKeyListener implements OnKeyListener {
	private RemindLongClickListener owner;

	RemindDialogKeyListener(RemindLongClickListener remindlongclicklistener) {
		owner = remindlongclicklistener;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		owner.remind.dayAdapter.notifyDataSetChanged();
		// Returning false leaves the event unconsumed, so the dialog's own handling, such as
		// dismissal on back, still runs.
		return false;
	}
}
