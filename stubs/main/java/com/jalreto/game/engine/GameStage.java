/*
 * Stand-in for the maker's engine stage (see Game): one screen of the game, which GameActivity
 * drives a frame at a time.
 */
package com.jalreto.game.engine;

import android.os.Handler;
import android.os.Looper;

public abstract class GameStage {
	public abstract void onAction();

	public abstract void onRender();

	public void onEnter() {
	}

	public void onLeave() {
	}

	public void onBackButton() {
	}

	public void onCall(int id) {
	}

	/** Whether GameActivity calls onEnter again when the activity comes back to the front. */
	public boolean enterOnResume() {
		return true;
	}

	/** Runs onCall(id) on the UI thread, after the current frame. */
	public void call(final int id) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onCall(id);
			}
		});
	}
}
