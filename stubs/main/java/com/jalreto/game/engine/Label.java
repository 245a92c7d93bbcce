/*
 * Stand-in for the maker's engine label (see Game): outlined text in a box. Horizontal align 1
 * starts the text at x, 2 ends it at x, 0 centres it in [x, x+w]; vertical align 0 centres it in
 * [y, y+h], 1 puts its top at y. Auto-size shrinks the text until it fits the width.
 */
package com.jalreto.game.engine;

import android.graphics.Rect;
import android.graphics.Typeface;

public class Label extends GameObject {
	private final Painter painter = new Painter();
	private String text = "";
	private byte horizontalAlign = 1;
	private byte verticalAlign = 0;
	private boolean autoSize;

	public void setText(String text) {
		this.text = text;
	}

	public void setText(int id) {
		setText(Game.getResString(id));
	}

	public void setHorizontalAlign(byte align) {
		horizontalAlign = align;
	}

	public void setVerticalAlign(byte align) {
		verticalAlign = align;
	}

	public void setTypeface(Typeface typeface) {
		painter.setTypeface(typeface);
	}

	public void setSize(int size) {
		painter.setSize(size);
	}

	public void setStrokeWidth(int width) {
		painter.setStrokeWidth(width);
	}

	public void setColor(int color) {
		painter.setFontColor(color);
	}

	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}

	public Painter getPainter() {
		return painter;
	}

	@Override
	public void onRender() {
		Rect r = painter.bounds(text);
		while (autoSize && w > 0 && r.width() > w && painter.getSize() > 1) {
			painter.setSize(painter.getSize() - 1);
			r = painter.bounds(text);
		}
		float left = horizontalAlign == 1 ? x : horizontalAlign == 2 ? x - r.width() : x + (w - r.width()) / 2f;
		float top = verticalAlign == 0 ? y + (h - r.height()) / 2f : y;
		painter.draw(text, left - r.left, top - r.top);
	}
}
