/*
 * Builds the standard wide menu button. The static block loads the off and on backgrounds scaled
 * to 400 scaled units wide, takes the height from the scaled bitmap, and centres x on the buffer.
 * Each instance uses white text with a black stroke in Font.main, and the text is shrunk until it
 * fits the width.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

public class MyButton extends Button {
	static final int w = App.scaleInt(400);
	static final Bitmap buttonOFF;
	static final Bitmap buttonON;
	static final int h;
	static final int x;
	
	static {
		buttonOFF = Image.loadWithWidth(32, w);
		buttonON = Image.loadWithWidth(33, w);
		// The height comes from the on bitmap only, so both backgrounds are assumed to have the
		// same aspect ratio.
		h = buttonON.getHeight();
		x = (Game.getBufferWidth() - w) / 2;
	}

	public MyButton(int resText) {
		this(Game.getResString(resText));
	}

	public MyButton(String text) {
		super.setNinePatch(false);
		super.setBackgrounds(buttonOFF, buttonON, buttonON, null);
		super.setH(h);
		super.setW(w);
		super.setX(x);
		super.setText(text);
		super.setTextColor(Color.WHITE);
		super.getPainter().setStrokeWidth(App.scaleInt(4));
		super.getPainter().setStrokeColor(Color.BLACK);
		super.setTypeface(Font.main);
		// Must run after setText and setTypeface, because findTextSize measures the current text
		// with Font.main.
		findTextSize(48);
		super.setSound(App.select);
	}

	void findTextSize(int ideal) {
		// Leaves 60 scaled units of padding. Font.size works in unscaled sizes, so its result is
		// scaled again before it is applied; only the width is constrained.
		final int width = getW() - App.scaleInt(60);
		ideal = Font.size(Font.main, ideal, super.getText(), width, 0);
		super.setTextSize(App.scaleInt(ideal));
	}

}
