/*
 * Refreshes both reminder lists when the cancel button of the day list's delete dialog is pressed,
 * so they redraw their unchanged rows.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RemindCancelListener implements android.content.DialogInterface.OnClickListener {
	private RemindLongClickListener owner;

	RemindCancelListener(RemindLongClickListener remindlongclicklistener) {
		owner = remindlongclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The adapters are read from the shared CalRemind at click time, not captured when the
		// dialog is built.
		owner.remind.dayAdapter.notifyDataSetChanged();
		owner.remind.monthAdapter.notifyDataSetChanged();
	}
}
