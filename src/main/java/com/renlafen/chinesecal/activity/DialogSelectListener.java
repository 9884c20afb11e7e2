/*
 * Records the index of the tapped dialog item as the pending sign; the confirm listener later
 * decides whether to apply it.
 */
package com.renlafen.chinesecal.activity;

import android.content.DialogInterface;

final class DialogSelectListener implements DialogInterface.OnClickListener {
	private Constellationa owner;

	DialogSelectListener(Constellationa owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		owner.pendingSign = which;
	}
}
