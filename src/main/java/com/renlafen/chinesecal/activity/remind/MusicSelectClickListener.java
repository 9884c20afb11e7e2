package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

/**
 * Applies the chosen reminder music: stops any playback, saves selectedMusic to reminder and
 * settings, then closes the dialog.
 */
final class MusicSelectClickListener implements DialogInterface.OnClickListener {
	private RemindItemClickListener2 owner;

	MusicSelectClickListener(RemindItemClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// player stays null until something has been played, so the stop is guarded.
		if (owner.activity.player != null) {
			owner.activity.player.stop();
		}

		owner.activity.reminder.updateMusic(owner.activity.selectedMusic);

		owner.activity.settings.musicsel = owner.activity.selectedMusic;

		dialog.dismiss();
	}
}
