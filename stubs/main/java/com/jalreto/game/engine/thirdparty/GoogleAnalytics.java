/*
 * Stand-in for the analytics service, which is not rebuilt here: it logs each page it is given.
 */
package com.jalreto.game.engine.thirdparty;

import android.app.Activity;
import android.util.Log;

public final class GoogleAnalytics {
	static final String TAG = "GoogleAnalytics";

	public static void start(Activity activity) {
		Log.i(TAG, "start " + activity.getPackageName());
	}

	public static void trackAndDispatch(String page) {
		Log.i(TAG, page);
	}
}
