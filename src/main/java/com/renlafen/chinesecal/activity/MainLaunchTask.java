/*
 * Posted by the splash screen; opens the main activity with the home category and no transition
 * animation, then finishes the splash so back does not return to it.
 */
package com.renlafen.chinesecal.activity;

import android.content.Intent;

final class MainLaunchTask implements Runnable {
	private StartActivity myActivity;

	MainLaunchTask(StartActivity activity) {
		myActivity = activity;
	}

	@Override
	public final void run() {
		Intent localIntent = new Intent(myActivity, MainActivity.class);
		localIntent.addCategory(Intent.CATEGORY_HOME);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		myActivity.startActivity(localIntent);
		myActivity.finish();
	}
}
