/*
 * On dialog cancel, such as a back press, restores the committed repeatMode into the adapter and
 * editBean.repeat, undoing taps made while the dialog was open.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RepeatDismissListener implements DialogInterface.OnCancelListener {

	private EditRemindItemClickListener parent;

	RepeatDismissListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}

	// 取消重复时间选择对话框时恢复原来的重复设置
	@Override
	public final void onCancel(DialogInterface dialog) {

		parent.activity.adapter.updateRepeat(parent.activity.repeatMode);

		parent.activity.editBean.repeat = parent.activity.repeatMode;
	}

}
