/*
 * Handles a tap on one ringtone in the dialog. It records the index as the tentative selection,
 * builds a resource URI for it in activity.memo and plays a preview through activity.player.
 * MusicOkListener later reads that memo as the path to save, and the OK and cancel handlers stop
 * the player created here.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

final class MusicChoiceListener implements DialogInterface.OnClickListener {

	private EditRemindItemClickListener parent;

	MusicChoiceListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}
	 //在提醒编辑页面上点击“响铃音”所弹出对话框上的一项时
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {

		parent.activity.adapter.updateMusic(which);

		parent.activity.editBean.musicsel = which;

		switch (which) {
		//根据响铃音的索引确定所选响铃音的资源地址
		case 0:
			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034112";

			break;

		case 1:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034113";

			break;

		case 2:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034114";

			break;

		case 3:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034115";

			break;

		case 4:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034116";

			break;

		case 5:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034117";

			break;

		case 6:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034118";

			break;

		case 7:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034119";

			break;

		case 8:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034120";

			break;

		case 9:

			parent.activity.memo = "android.resource://"
					+ parent.activity.getPackageName() + "/2131034121";
		}

		// A null memo, possible when the index is above 9 and nothing was stored earlier, skips
		// playback entirely.
		if (parent.activity.memo != null) {

			// Stopping the old player first keeps two previews from playing at once; it is
			// released, as a new one replaces it.
			if (parent.activity.player != null) {

				parent.activity.player.stop();
				parent.activity.player.release();
			}

			parent.activity.player = MediaPlayer.create(parent.activity,
					Uri.parse(this.parent.activity.memo));

			try {

				// Exceptions from prepare are only printed, so start() below runs whatever prepare
				// did.
				parent.activity.player.prepare();

			} catch (IllegalStateException e) {

				e.printStackTrace();

			} catch (IOException e) {

				e.printStackTrace();

			}

			parent.activity.player.start();
		}

	}

}
