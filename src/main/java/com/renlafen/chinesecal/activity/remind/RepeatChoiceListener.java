package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

/**
 * Updates the row and the edited value on every tap. The change is only committed in
 * RepeatOkListener.
 */
final class RepeatChoiceListener implements DialogInterface.OnClickListener {
	private RemindItemClickListener2 parent;

	RepeatChoiceListener(RemindItemClickListener2 parent) {

		this.parent = parent;

	}

	// 重复时间选择对话框上点击任意一项
	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {

		parent.activity.adapter.updateRepeat(paramInt);

		parent.activity.editBean.repeat = paramInt;

	}

}
