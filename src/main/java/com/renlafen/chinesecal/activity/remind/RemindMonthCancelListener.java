/*
 * Refreshes both reminder lists when the cancel button of the month list's delete dialog is
 * pressed, in the same way as the day list's cancel handler.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemindMonthCancelListener implements OnClickListener {
	private RemindMonthLongClickListener owner;

	RemindMonthCancelListener(RemindMonthLongClickListener remindotherlongclicklistener) {
		owner = remindotherlongclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The adapters are read from the shared activity at click time.
		owner.remind.dayAdapter.notifyDataSetChanged();
		owner.remind.monthAdapter.notifyDataSetChanged();
	}
}
