package com.renlafen.chinesecal.activity;

import android.content.Intent;

/**
 * Opens MainActivity and closes the splash so Back does not return to it.
 */
final class MainLaunchTask implements Runnable {
	private StartActivity myActivity;

	MainLaunchTask(StartActivity onLatestVersion) {
		myActivity = onLatestVersion;
	}

	@Override
	public final void run() {
		Intent localIntent = new Intent(myActivity, MainActivity.class);
		localIntent.addCategory("android.intent.category.HOME");
		// 0x10000 is Intent.FLAG_ACTIVITY_NO_ANIMATION.
		localIntent.addFlags(0x10000);
		myActivity.startActivity(localIntent);
		myActivity.finish();
	}
}
