/*
 * Draws the full-screen background and an animated logo with a subtitle beneath it, for use as a
 * shared backdrop. The static block loads the three bitmaps once, scaled to the buffer width, and
 * the background is also stretched to the buffer height. The setTitle variants record the current
 * title Y and alpha as starting points, set new targets and restart the clock. onAction eases from
 * the start values to the targets over 400 ms. onRender draws the background, then draws the logo
 * pair only when alpha is nonzero; alpha itself does not change how the logo is drawn.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Background extends GameObject {
	private static final Bitmap logo;
	private static final Bitmap logoTitle;
	public static final Bitmap background;
	
	static {
		int height = Game.getBufferHeight();
		int width = Game.getBufferWidth();
		logo = Image.loadWithWidth(41, width);
		logoTitle = Image.loadWithWidth(42, width);
		background = Image.load(31, width, height);
	}
	int titleX;
	int titleY;
	public int oldAlpha;
	long current, init;
	public int alpha;
	public int bgAlpha;
	
	float anim = 0f;
	int oldTitleY;
	int targetTitleY;
	public int targetAlpha;

	public Background() {
		int width = Game.getBufferWidth();
		// The logo starts exactly one logo height above the top edge, fully off screen, until
		// setTop moves it in.
		titleY = oldTitleY = targetTitleY = -logo.getHeight();
		titleX = (width - logo.getWidth()) / 2;
		anim = 0f;		
	}
	
	public void setTitle(int newY) {
		targetTitleY = newY;
		anim = 0f;
		// Every retarget makes the logo fully opaque again; setInvisible overrides this to 0 after
		// the call.
		targetAlpha = 255;		
		// The alpha and title tweens start from the current values, so a new target set mid-fade
		// does not jump.
		oldAlpha = alpha;
		oldTitleY = titleY;
		init = SystemClock.elapsedRealtime();
		// Only ever set to 255 here, so onRender takes the alpha branch only if other code lowers
		// bgAlpha.
		bgAlpha = 255;
	}

	public void setTop() {
		setTitle(App.scaleInt(10));
	}
	
	public void setTitle() {
		setTitle(-logo.getHeight());
	}

	public void setInvisible() {
		setTitle(-logo.getHeight());
		targetAlpha = 0;
	}

	public void setInGame() {
		setInvisible();
		targetAlpha = 0;
	}
	
	public void setMenu() {
	}

	@Override
	public void onAction() {
		current = SystemClock.elapsedRealtime();
		// Converts elapsed time into a 0..1 progress over 400 ms; anim can exceed 1, and that case
		// snaps both values to their targets.
		anim = (current - init) / 400f;
		
		if (anim >= 1f) {
			titleY = oldTitleY = targetTitleY;
			alpha = targetAlpha;
		} else {
			float t = 1f - anim;
			// Quadratic ease-out: at 200 ms anim is 0.5 and t is 0.25, so the title has already
			// covered 75% of the distance.
			t = t*t;
			titleY = (int) (oldTitleY * t + (1f - t) * targetTitleY);
			alpha = (int) (oldAlpha * t + (1f - t) * (targetAlpha));
		}
	}

	@Override
	public void onRender() {
		if (bgAlpha != 255) {
			Game.drawBitmapAlpha(background, 0, 0, bgAlpha);
		} else {
			Game.drawBitmap(background);
		}
		
		if (alpha != 0) {
			Game.drawBitmap(logo, titleX, titleY);
			// tt is the fraction of the logo that is on screen: 1 when titleY is 0 and 0 when
			// titleY is -logoHeight.
			float tt = (float)(logo.getHeight() + titleY) / logo.getHeight();
			// At titleY 0 the subtitle moves up into the logo's bottom by two thirds of its own
			// height; once the logo is fully off screen the subtitle sits at y = 10 scaled units.
			int y = (int) (titleY + logo.getHeight() + App.scaleInt(10) - logoTitle.getHeight() * tt*2f/3);
			Game.drawBitmap(logoTitle, titleX, y);
		} 
		App.time.reset();
	}
}
