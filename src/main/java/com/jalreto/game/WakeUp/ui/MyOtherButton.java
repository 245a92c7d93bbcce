/*
 * Places square icon buttons in a row along the bottom of the screen. Static blocks compute the
 * size, the margin and the even gap, and load the on and off bitmaps scaled to that square. The
 * factories put the app-of-the-day button in column 0 and the facebook, share and settings buttons
 * in columns 1 to 3. Each MyOtherButton starts below the screen, and onAction slides it up or down
 * according to its stage's transition value t.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Bitmap;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

public class MyOtherButton extends Button {
	public static final int h = App.scaleInt(110);
	/**
	 * The buttons are square; the side is 110 scaled units.
	 */
	public static final int w = h;
	public static final int y;
	public static final int w2;
	public static final int dec;
	public static final int width4;
	
	static {
		y = Game.getBufferHeight() - h * 2;
		w2 = w / 2;
		dec = App.scaleInt(5);
		// Spreads four buttons across the width with a margin on each side: with width 720, w =
		// 110 and dec = 5, the gap is (720 - 10 - 440) / 3 = 90. Column x values are then 5, 205,
		// 405 and 605, and the last button ends at 715.
		width4 = (Game.getBufferWidth() - dec * 2 - w *4) / 3;
	}

	static final Bitmap facebookOFF;
	static final Bitmap facebookON;
	static final Bitmap shareOFF;
	static final Bitmap shareON;
	static final Bitmap settingsOFF;
	static final Bitmap settingsON;

	static {
		facebookOFF = Image.load(35, w, h);
		facebookON = Image.load(36, w, h);
		shareOFF = Image.load(51, w, h);
		shareON = Image.load(52, w, h);
		settingsOFF = Image.load(49, w, h);
		settingsON = Image.load(50, w, h);
	}

	/**
	 * The stage whose t drives the slide; it must be non-null by the first onAction.
	 */
	MyGameStage stage;
	
	public static MoreGameGameObject appOfTheDay(MyGameStage stage) {
		// Column 0 (x = dec), starting at the bottom edge of the buffer; h and w are passed in
		// that order but are equal.
		return new MoreGameGameObject(dec, Game.getBufferHeight(), h, w);
	}

	public static MyOtherButton facebook(MyGameStage stage) {
		return new MyOtherButton(stage, facebookOFF, facebookON, dec + w + width4);
	}

	public static MyOtherButton share(MyGameStage stage) {
		return new MyOtherButton(stage, shareOFF, shareON, dec + (w + width4)*2);
	}


	public static MyOtherButton settings(MyGameStage stage) {
		return new MyOtherButton(stage, settingsOFF, settingsON, dec + (w + width4)*3);
	}

	public MyOtherButton(MyGameStage stage, Bitmap bmOff, Bitmap bmOn, int x) {
		this.stage = stage;
		super.setNinePatch(false);
		super.setBackgrounds(bmOff, bmOn, bmOn, null);
		super.setH(h);
		super.setW(w);
		super.setY(Game.getBufferHeight());
		super.setX(x);
		super.setText(null);
		super.setSound(App.select);
	}

	@Override
	public void onAction() {
		super.onAction();
		float t = stage.t;
		// Stage t of 0 (active) gives 1, so the button sits h+dec above the bottom.
		// Stage t of 1 hides it. Stage t of 0.5 gives 0.75.
		t = 1 - t * t;
		// With a buffer height of 1280, h = 110 and dec = 5, stage t = 0.5 places the top of the
		// button at 1280 - 115 · 0.75 ≈ 1193.
		setY((int) (Game.getBufferHeight() - (h+dec) * t));
	}
}
