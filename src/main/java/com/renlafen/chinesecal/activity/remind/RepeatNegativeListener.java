/*
 * Cancel button of the repeat dialog: puts the committed repeatMode back into the adapter and
 * editBean.repeat, discarding taps made while the dialog was open, then closes it.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RepeatNegativeListener implements DialogInterface.OnClickListener {

	private EditRemindItemClickListener parent;

	RepeatNegativeListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}

	// 重复时间选择对话框上点击“取消”
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		parent.activity.adapter.updateRepeat(parent.activity.repeatMode);
		parent.activity.editBean.repeat = parent.activity.repeatMode;
		dialog.dismiss();
	}

}
