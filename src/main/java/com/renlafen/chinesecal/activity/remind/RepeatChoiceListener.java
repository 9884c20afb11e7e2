/*
 * Each tap in the repeat dialog shows the tapped index in the adapter and stores it as the
 * tentative editBean.repeat. Nothing is committed until OK copies it into repeatMode.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RepeatChoiceListener implements DialogInterface.OnClickListener {
	private EditRemindItemClickListener parent;

	RepeatChoiceListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}

	// 重复时间选择对话框上点击任意一项
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {

		parent.activity.adapter.updateRepeat(which);

		parent.activity.editBean.repeat = which;

	}

}
