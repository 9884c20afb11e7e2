package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

/**
 * Discards the choice made in the dialog. It restores the last committed repeatMode to both the
 * row and editBean.
 */
final class RepeatNegativeListener implements DialogInterface.OnClickListener {

	private RemindItemClickListener2 parent;

	RepeatNegativeListener(RemindItemClickListener2 parent) {

		this.parent = parent;

	}

	// 重复时间选择对话框上点击“取消”
	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		parent.activity.adapter.updateRepeat(parent.activity.repeatMode);
		parent.activity.editBean.repeat = parent.activity.repeatMode;
		paramDialogInterface.dismiss();
	}

}
