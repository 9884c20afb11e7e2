/*
 * Commits the ringtone chosen in the dialog. It stops the preview and falls back to the first
 * ringtone's URI when no memo was built. It then copies editBean.musicsel into musicIndex, that
 * entry's title into musicTitle and AppConfig.bellStr, and memo into musicPath.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

import com.renlafen.chinesecal.state.AppConfig;

final class MusicOkListener implements DialogInterface.OnClickListener {

	private EditRemindItemClickListener parent;

	MusicOkListener(EditRemindItemClickListener parent, String[] musicTitles) {

		this.parent = parent;
		// 响铃列表项可选
		this.musicTitles = musicTitles;
	}

	// 响铃列表项可选集合
	private final String[] musicTitles;

	// 响铃音设置对话框上点击“确定”
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {

		if (parent.activity.player != null)

			parent.activity.player.stop();

		// 点击确定时如果没有指定响铃音，则默认为第一个响铃音
		if (parent.activity.memo == null) {

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034112";
			AppConfig.bellStr = this.musicTitles[0];
		}

		parent.activity.adapter.updateMusic(parent.activity.editBean.musicsel);

		// Committing musicIndex here makes a later cancel keep this choice instead of reverting
		// it. editBean.musicsel must be a valid index into musicTitles, or the title lookup below
		// throws.
		parent.activity.musicIndex = parent.activity.editBean.musicsel;
		// 记录响铃音频

		parent.activity.musicTitle = musicTitles[parent.activity.editBean.musicsel];

		AppConfig.bellStr = parent.activity.musicTitle;

		// musicPath takes the URI built by the last recognised tap, or the default set just above.
		parent.activity.musicPath = parent.activity.memo;

		dialog.dismiss();
	}

}
