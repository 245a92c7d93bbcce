/*
 * Stand-in for the maker's other-games service, which is not rebuilt here: launching it opens
 * MMUSIAMoreGamesActivity, a plain screen that says what it is.
 */
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIA {
	public void Init(Activity activity, String lang, String suffix) {
	}

	public static void launch(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MMUSIAMoreGamesActivity.class), requestCode);
	}

	public static void launchBeforeExit(Context context, int requestCode) {
		if (context instanceof Activity) {
			launch((Activity) context, requestCode);
		} else {
			context.startActivity(new Intent(context, MMUSIAMoreGamesActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
