/*
 * Stand-in for the analytics SDK's logger: writes to the Android log.
 */
package com.analytics.util;

import android.util.Log;

public class AgentLog {
	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
