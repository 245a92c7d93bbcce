/*
 * Loads bitmap resources through Game.loadBitmap and resizes them to exact sizes or to a width or
 * height that keeps the aspect ratio. A null result from loading or scaling triggers System.gc()
 * and one more attempt, whose result is returned as it is.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

public class Image {
	public static Bitmap load(int res) {
		Bitmap b = Game.loadBitmap(res);
		if (b == null) {
			System.gc();
			b = Game.loadBitmap(res);
		}
		return b;
	}

	public static Bitmap scaled(int res, Bitmap src, int width, int height) {
		// Scales only when a dimension differs; otherwise the loaded bitmap object itself is
		// returned.
		if (src.getWidth() != width || src.getHeight() != height) { 
			Bitmap b = Bitmap.createScaledBitmap(src, width, height, true);
			if (b == null) {
				System.gc();
				b = Bitmap.createScaledBitmap(src, width, height, true);
			}
			src = b;
		}
		return src;
	}

	public static Bitmap load(int res, int width, int height) {
		return scaled(res, load(res), width, height);
	}

	public static Bitmap loadWithWidth(int res, int width) {
		Bitmap src = load(res);
		// Keeps the aspect ratio with integer division: a 300×200 source at width 150 gives height
		// 100.
		final int height = src.getHeight() * width / src.getWidth();
		return scaled(res, src, width, height);
	}

	public static Bitmap loadWithHeight(int res, int height) {
		Bitmap src = load(res);
		final int width = src.getWidth() * height / src.getHeight();
		return scaled(res, src, width, height);
	}
}
