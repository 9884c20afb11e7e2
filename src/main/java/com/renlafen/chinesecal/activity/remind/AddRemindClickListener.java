package com.renlafen.chinesecal.activity.remind;

import android.content.Intent;
import android.view.View;

import com.renlafen.chinesecal.R;

final class AddRemindClickListener implements View.OnClickListener {
	private CalRemind calRemind;

	AddRemindClickListener(CalRemind calRemind) {
		this.calRemind = calRemind;
	}

	@Override
	public final void onClick(View v) {
		Intent addintent = new Intent(calRemind, EditRemind.class);
		// refreshFlag is cleared before EditRemind opens, and request code 4 matches the result
		// EditRemind returns when it is not in direct-edit mode.
		calRemind.refreshFlag = false;
		calRemind.startActivityForResult(addintent, 4);
		calRemind.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
