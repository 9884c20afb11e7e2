/*
 * Handles a long press on a day-list row by showing a delete dialog. The dialog's key, delete and
 * cancel events go to three listeners that reach CalRemind through this object; the delete
 * listener is given the pressed row index.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.renlafen.chinesecal.R;

final class RemindLongClickListener implements OnItemLongClickListener {
	/**
	 * Package-visible so those listeners can read the shared activity state through it.
	 */
	CalRemind remind;

	RemindLongClickListener(CalRemind remind) {
		this.remind = remind;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		(new AlertDialog.Builder(remind)).setTitle(R.string.de_remind).setOnKeyListener(new RemindDialogKeyListener(this)).setPositiveButton(R.string.delete, new RemindDeleteListener(this, i)).setNegativeButton(R.string.cancel, new RemindCancelListener(this)).create().show();
		// The long press is consumed, so no click follows it.
		return true;
	}
}
