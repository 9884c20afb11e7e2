package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RepeatCancelListener implements DialogInterface.OnCancelListener {

	private RemindItemClickListener2 parent;

	RepeatCancelListener(RemindItemClickListener2 parent) {

		this.parent = parent;

	}

	// 取消重复时间选择对话框
	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {

		// Passing -1 tells the adapter that no repeat item is selected.
		parent.activity.adapter.updateRepeat(-1);

	}

}
