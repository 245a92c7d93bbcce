/*
 * Stand-in for the "app of the day" ad slot, which is not rebuilt here: it draws a placeholder
 * icon, a plain square of the icon's size centred in its box.
 */
package com.jalreto.game.engine.thirdparty;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class AppOfDayButton extends GameObject {
	private final int iw;
	private final int ih;
	private final Paint paint = new Paint();

	public AppOfDayButton(int x, int y, int w, int h, int iw, int ih) {
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		this.iw = iw;
		this.ih = ih;
		paint.setColor(0xFFE0E0E0);
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		Game.drawRect((int) x + (w - iw) / 2, (int) y + (h - ih) / 2, iw, ih, paint);
	}
}
