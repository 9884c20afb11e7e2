package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

/**
 * Applies the chosen reminder music: stops any playback, puts musicIndex back into the adapter
 * and editBean, then closes the dialog.
 */
final class MusicSelectClickListener implements DialogInterface.OnClickListener {
	private EditRemindItemClickListener owner;

	MusicSelectClickListener(EditRemindItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// player stays null until something has been played, so the stop is guarded.
		if (owner.activity.player != null) {
			owner.activity.player.stop();
		}

		owner.activity.adapter.updateMusic(owner.activity.musicIndex);

		owner.activity.editBean.musicsel = owner.activity.musicIndex;

		dialog.dismiss();
	}
}
