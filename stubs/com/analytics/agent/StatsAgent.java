/*
 * Stand-in for the analytics SDK's page statistics agent: the calls are accepted and nothing is
 * recorded or sent.
 */
package com.analytics.agent;

import android.content.Context;

public class StatsAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
