/*
 * A dialog cancel callback that does nothing; the activity passed to the constructor is not kept.
 */
package com.renlafen.chinesecal.activity;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
	EmptyCancelListener(Constellationa constellationa) {
		
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
