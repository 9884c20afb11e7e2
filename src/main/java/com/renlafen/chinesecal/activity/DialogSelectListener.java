package com.renlafen.chinesecal.activity;

import android.content.DialogInterface;

/**
 * Stores the tapped list index and does not apply it until the dialog is confirmed.
 */
final class DialogSelectListener implements DialogInterface.OnClickListener {
	private Constellationa owner;

	DialogSelectListener(Constellationa paramZodiacFortuneActivity) {
		owner = paramZodiacFortuneActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,int paramInt) {
		// Holds a 0-based index, while selectedSign is 1-based.
		owner.pendingSign = paramInt;
	}
}
