/*
 * Stand-in for the analytics SDK's session agent: the calls the app makes are accepted and nothing
 * is recorded or sent.
 */
package com.analytics.agent;

import android.content.Context;

public class SessionAgent {
	public static void setSessionInterval(long millis) {
	}

	public static void start(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
