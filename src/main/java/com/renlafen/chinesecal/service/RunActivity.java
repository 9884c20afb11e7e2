package com.renlafen.chinesecal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service kept running for the CN and TW locales (DailyReminderInitializer,
 * BootReceiver); it stays started until it is stopped.
 */
public class RunActivity extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
