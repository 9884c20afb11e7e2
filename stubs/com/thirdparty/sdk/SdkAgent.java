/*
 * Stand-in for a third-party SDK that the horoscope receiver initialises: init does nothing.
 */
package com.thirdparty.sdk;

import android.content.Context;

public class SdkAgent {
	public static void init(Context context) {
	}
}
