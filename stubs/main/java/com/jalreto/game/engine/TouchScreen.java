/*
 * Stand-in for the maker's engine touch state (see Game): the touch position in buffer pixels
 * and the down, moving and up flags, each true for exactly one frame. Touches that arrive between
 * two frames wait in a queue and are handed out one a frame; moves in a row count as one.
 */
package com.jalreto.game.engine;

import android.view.MotionEvent;

import java.util.ArrayDeque;

public final class TouchScreen {
	public static int x;
	public static int y;
	public static boolean eventDown;
	public static boolean eventMoving;
	public static boolean eventUp;
	private static final ArrayDeque<int[]> pending = new ArrayDeque<int[]>();

	static synchronized void queue(int action, int x, int y) {
		int[] last = pending.peekLast();
		if (action == MotionEvent.ACTION_MOVE && last != null && last[0] == MotionEvent.ACTION_MOVE) {
			pending.pollLast();
		}
		pending.add(new int[] {action, x, y});
	}

	static synchronized void next() {
		int[] e = pending.poll();
		if (e == null) return;
		x = e[1];
		y = e[2];
		eventDown = e[0] == MotionEvent.ACTION_DOWN;
		eventMoving = e[0] == MotionEvent.ACTION_MOVE;
		eventUp = e[0] == MotionEvent.ACTION_UP || e[0] == MotionEvent.ACTION_CANCEL;
	}

	static void clear() {
		eventDown = false;
		eventMoving = false;
		eventUp = false;
	}
}
