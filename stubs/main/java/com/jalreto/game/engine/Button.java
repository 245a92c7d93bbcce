/*
 * Stand-in for the maker's engine button (see Game): up to four state bitmaps (normal, focused,
 * pressed, disabled) drawn in its box, optional outlined text centred on it, and onClick set for
 * the one frame on which a touch that went down inside it is released inside it.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public class Button extends GameObject {
	public boolean onClick;
	private final Bitmap[] backgrounds = new Bitmap[4];
	private final Painter painter = new Painter();
	private String text;
	private Sound sound;
	private boolean visible = true;
	private boolean pressed;

	public Button() {
	}

	public Button(int x, int y, int w, int h, boolean ninePatch, String text, Bitmap normal,
			Bitmap focused, Bitmap pressed, Bitmap disabled) {
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setText(text);
		setBackgrounds(normal, focused, pressed, disabled);
	}

	/** The bitmaps are drawn scaled to the box; nine-patch stretching is not used. */
	public void setNinePatch(boolean ninePatch) {
	}

	public void setBackgrounds(Bitmap normal, Bitmap focused, Bitmap pressed, Bitmap disabled) {
		backgrounds[0] = normal;
		backgrounds[1] = focused;
		backgrounds[2] = pressed;
		backgrounds[3] = disabled;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setTextColor(int color) {
		painter.setFontColor(color);
	}

	public void setTextSize(int size) {
		painter.setSize(size);
	}

	public void setTypeface(Typeface typeface) {
		painter.setTypeface(typeface);
	}

	public Painter getPainter() {
		return painter;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!enabled || !visible) {
			pressed = false;
			return;
		}
		boolean inside = contains(TouchScreen.x, TouchScreen.y);
		if (TouchScreen.eventDown) {
			pressed = inside;
		}
		if (TouchScreen.eventUp) {
			onClick = pressed && inside;
			pressed = false;
			if (onClick && sound != null) {
				sound.play();
			}
		}
	}

	@Override
	public void onRender() {
		if (!visible) return;
		Bitmap b = !enabled ? backgrounds[3] : pressed ? backgrounds[2] : null;
		if (b == null) b = backgrounds[0] != null ? backgrounds[0] : backgrounds[1];
		if (b != null) {
			Game.drawBitmap(b, (int) x, (int) y, w, h);
		}
		if (text != null && text.length() > 0) {
			painter.drawCentred(text, x, y, w, h);
		}
	}
}
