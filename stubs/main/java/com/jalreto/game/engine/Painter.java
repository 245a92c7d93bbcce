/*
 * Stand-in for the maker's engine text painter (see Game): draws text outlined, a stroke pass in
 * the stroke colour and then a fill pass in the font colour.
 */
package com.jalreto.game.engine;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Painter {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int fontColor = 0xFFFFFFFF;
	int strokeColor = 0xFF000000;
	int strokeWidth = 0;

	public void setFontColor(int color) {
		fontColor = color;
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
	}

	void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
	}

	void setSize(float size) {
		paint.setTextSize(size);
	}

	float getSize() {
		return paint.getTextSize();
	}

	Rect bounds(String text) {
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		return r;
	}

	/** Draws text with its left end at x and its baseline at y. */
	void draw(String text, float x, float y) {
		if (strokeWidth > 0) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
			Game.mCanvas.drawText(text, x, y, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fontColor);
		Game.mCanvas.drawText(text, x, y, paint);
	}

	/** Draws text centred in the box (x, y, w, h). */
	void drawCentred(String text, float x, float y, int w, int h) {
		Rect r = bounds(text);
		draw(text, x + (w - r.width()) / 2f - r.left, y + (h - r.height()) / 2f - r.top);
	}
}
