/*
 * Passes a click straight to finishWithResult on the CalRemind it was built with.
 */
package com.renlafen.chinesecal.activity.remind;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private CalRemind calRemind;

	RefreshClickListener(CalRemind calRemind) {
		this.calRemind = calRemind;
	}

	@Override
	public final void onClick(View v) {
		calRemind.finishWithResult();
	}
}
