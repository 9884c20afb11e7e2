/*
 * Handles a long press on a month-list row by showing a delete dialog. The dialog's key, delete
 * and cancel events go to month-specific listeners; the delete listener is given the pressed row
 * index.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.renlafen.chinesecal.R;

final class RemindMonthLongClickListener implements OnItemLongClickListener {
	/**
	 * Package-visible so those listeners can reach CalRemind's shared lists, adapters and views
	 * through it.
	 */
	CalRemind remind;

	RemindMonthLongClickListener(CalRemind remind) {
		this.remind = remind;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		(new AlertDialog.Builder(remind)).setTitle(R.string.de_remind).setOnKeyListener(new RemindMonthKeyListener(this)).setPositiveButton(R.string.delete, new RemindMonthDeleteListener(this, i)).setNegativeButton(R.string.cancel, new RemindMonthCancelListener(this)).create().show();
		// The long press is consumed, so no click follows it.
		return true;
	}
}
