package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemindOtherCancelListener implements OnClickListener {
	private RemindOtherLongClickListener owner;

	RemindOtherCancelListener(RemindOtherLongClickListener remindotherlongclicklistener) {
		owner = remindotherlongclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Cancel changes no data and only redraws both lists.
		owner.remind.dayAdapter.notifyDataSetChanged();
		owner.remind.monthAdapter.notifyDataSetChanged();
	}
}
