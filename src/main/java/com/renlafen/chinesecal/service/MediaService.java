/*
 * Plays a stored reminder's tone in a loop. onStartCommand looks the row up through RecordDao by
 * its int "id" extra and replaces whatever the shared static player was playing. stopMusic, called
 * from elsewhere or from onDestroy, ends it.
 */
package com.renlafen.chinesecal.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;

/**
 * Plays the tone (musicpath) of the reminder row given by the int extra "id", over and over until
 * stopMusic is called.
 */
public class MediaService extends Service {
	private static MediaPlayer player;

	public static void stopMusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int id = intent == null ? 0 : intent.getIntExtra("id", 0);
		RemindBean remind = new RecordDao(this).queryById(id + "");
		// Releasing any earlier player first means a new start replaces the tone rather than
		// layering a second one over it.
		stopMusic();
		try {
			player = MediaPlayer.create(this, Uri.parse(remind.getrecorderMusicPath()));
			// MediaPlayer.create returns null when the path cannot be prepared, and then nothing
			// plays.
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		stopMusic();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
