/*
 * Adds up elapsed time in ten numbered slots between paired start and stop calls, and draws each
 * labelled total on screen. start records the label and a timestamp. stop adds the elapsed
 * difference to the slot's total. reset clears the totals but keeps the labels.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Game;

public class Time {
	private int slotCount = 10;
	private long[] start = new long[slotCount];
	private long[] stop = new long[slotCount];
	private long[] acc = new long[slotCount];

	private String[] descr = new String[slotCount];

	public void start(String d, int i) {
		descr[i] = d;
		start[i] = SystemClock.elapsedRealtime();
	}

	public void stop(int i) {
		stop[i] = SystemClock.elapsedRealtime();
		acc[i] += stop[i] - start[i];
	}

	public void reset() {
		for (int i = 0; i < slotCount; i++) acc[i] = 0;
	}
	
	public void onRender() {
		Paint p = new Paint();
		
		p.setTextSize(App.scaleInt(20));
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.LEFT);
		int x = 0;
		int y = Game.getBufferHeight() - App.scaleInt(10);
		for (int i = 0; i < slotCount; i++) {
			if (descr[i] != null) {
			Game.drawText(descr[i] + " " + acc[i], x,y,p);
			}
			y -= App.scaleInt(18);
			// Each column holds two slots. After each odd index, drawing moves one fifth of the
			// width to the right and returns to the bottom.
			if (i % 2 == 1) {
				x += Game.getBufferWidth() / 5;
				y = Game.getBufferHeight() - App.scaleInt(10);
			}
		}
	}
}
