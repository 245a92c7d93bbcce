/*
 * A text label that draws its string at its own position with a Paint created on the first render
 * and kept afterwards; it has no per-frame logic.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class MyLabel extends GameObject {
	Paint paint;
	String txt;
	
	public MyLabel(String text) {
		setText(text);
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		// Creating the Paint here rather than in the constructor means a label that is never
		// rendered never allocates one.
		if (paint == null) {
			paint = new Paint();
		}
		Game.drawText(txt, (int)getX(), (int)getY(), paint);
	}

	public void setText(String text) {
		this.txt =text;
	}
}
