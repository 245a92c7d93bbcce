/*
 * Stand-in for the maker's engine velocity tracker (see Game): the speed of the last touch moves,
 * so that a fling keeps a list scrolling.
 */
package com.jalreto.game.engine;

import android.os.SystemClock;

public class VelocityTracker {
	/** Moves older than this, before the newest one, no longer count (nor do moves stamped after it). */
	static final long WINDOW_MS = 100;
	private final long[] times = new long[10];
	private final int[] ys = new int[10];
	private int count;
	private float yVelocity;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(int x, int y) {
		times[count % times.length] = SystemClock.uptimeMillis();
		ys[count % ys.length] = y;
		count++;
	}

	/** Y velocity over the moves of the last WINDOW_MS, in pixels per units milliseconds. */
	public void computeCurrentVelocity(int units) {
		yVelocity = 0;
		if (count < 2) return;
		int newest = (count - 1) % times.length;
		int oldest = newest;
		for (int i = 1; i < Math.min(count, times.length); i++) {
			int j = (count - 1 - i) % times.length;
			if (times[newest] - times[j] > WINDOW_MS || times[j] > times[newest]) break;
			oldest = j;
		}
		long dt = times[newest] - times[oldest];
		if (dt > 0) {
			yVelocity = (ys[newest] - ys[oldest]) * (float) units / dt;
		}
	}

	public float getYVelocity() {
		return yVelocity;
	}
}
