/*
 * On dialog cancel, stops any playing preview and puts the committed musicIndex back into both the
 * adapter and editBean.musicsel, undoing taps made while the dialog was open.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class MusicCancelListener implements DialogInterface.OnCancelListener {


	private EditRemindItemClickListener parent;

	MusicCancelListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}

	// 取消响铃音设置对话框时停止播放并恢复原来的响铃音
	@Override
	public final void onCancel(DialogInterface dialog) {

		if (parent.activity.player != null)

			parent.activity.player.stop();

		parent.activity.adapter.updateMusic(parent.activity.musicIndex);

		parent.activity.editBean.musicsel = parent.activity.musicIndex;

	}

}
