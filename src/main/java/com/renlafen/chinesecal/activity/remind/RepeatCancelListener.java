/*
 * On dialog cancel, calls adapter.updateRepeat with -1 and leaves editBean.repeat and repeatMode
 * as they are.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RepeatCancelListener implements DialogInterface.OnCancelListener {

	private EditRemindItemClickListener parent;

	RepeatCancelListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}

	// 取消重复时间选择对话框
	@Override
	public final void onCancel(DialogInterface dialog) {

		parent.activity.adapter.updateRepeat(-1);

	}

}
