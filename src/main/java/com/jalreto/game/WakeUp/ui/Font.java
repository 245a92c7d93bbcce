/*
 * Provides the shared game typeface and a helper that fits text to a box. The static block loads
 * an asset font unless the gfx_lang resource string is "hi" or "el"; for those languages main
 * stays null. An exception while reading that resource is ignored and the asset font is loaded.
 * size is used by MyButton to pick a text size.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.engine.Game;

public class Font {
	public static Typeface main;
	
	static {
		boolean no_font = false;
		try {
			String lang = Game.getResString(R.string.gfx_lang);
			if ("hi".equals(lang) || "el".equals(lang)) no_font = true;
		} catch (Exception e) {}
		if (no_font) {
			main = null;
		} else {
			main = Typeface.createFromAsset(Game.getContext().getAssets(), "foo.ttf");
		}
	}

	/**
	 * Binary search on unscaled sizes 0..ideal for the largest size whose bounds, measured at
	 * App.scaleInt(size), fit within width and height; a limit of 0 or less is not checked. ideal
	 * is tried first and is returned at once if it fits. Otherwise, for example with ideal 48 too
	 * wide, the search tests 24, then 36 and so on until max - min is 1, and returns min, which is
	 * 0 if nothing fits.
	 */
	public static int size(Typeface typeface, int ideal, String txt, int width, int height) {
		Paint p = new Paint();
		p.setTypeface(typeface);
		int m = ideal;
		Rect bounds = new Rect();
		int len = txt.length();
		int min = 0, max=ideal;
		
		do {
			p.setTextSize(App.scaleInt(m));
			p.getTextBounds(txt, 0, len, bounds);
			if ((width > 0 && bounds.width() > width) ||
				(height > 0 && bounds.height() > height)) {
		
				max = m;
			} else {
				min = m;
			}
			m = (max + min) / 2;
		} while (max - min > 1);
		return min;
	}
}
