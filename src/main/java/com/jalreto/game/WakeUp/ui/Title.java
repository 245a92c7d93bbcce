/*
 * Draws a centred heading in two passes, a fill and an outline, with the text size fitted to the
 * screen width. setY caches the draw position as ints, so setX has to be called before setY for
 * the cached x to be current.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Paint;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Title extends GameObject {
	Paint paintFill;
	Paint paintStroke;
	Paint paintShadow;
	String txt = null;
	int _x;
	int _y;
	int _yShadow;

	static final int colorStroke = 0xFF0075C4;
	static final int colorShadow = 0xFF000000;
	
	

	public Title(int res) {
		this(Game.getResString(res));
		
	}
	
	public Title(String text) {
		txt = text;

		int width = Game.getBufferWidth();

		super.setW(width);
		super.setH(App.scaleInt(50));
		
		
		// Starts from 90 and fits the text within the buffer width minus a scaled 100, then scales
		// the result.
		float size = Font.size(Font.main, 90, txt, width - App.scaleInt(100), 0);
		size = App.scaleFloat(size);
		
		
		paintFill = standardPaint(size);
		paintFill.setColor(0xFFB754E5);

		
		paintStroke = standardPaint(size);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setStrokeWidth(App.scaleInt(3));
		paintStroke.setColor(colorStroke);
		
		// x is set to the screen centre, which matches the CENTER alignment that standardPaint
		// sets.
		setX(width / 2);
		setY(App.scaleInt(210));
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		
		// The values cached here are the only coordinates that onRender uses.
		_x = (int)x;
		_y = (int)this.y;
		_yShadow = _y + App.scaleInt(2);
	}
	
	
	

	
	private Paint standardPaint(float size) {
		Paint p = new Paint();
		p.setTypeface(Font.main);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(size);
		return p;
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		
		 Game.drawText(txt, _x, _y , paintFill);
		 // The stroke pass comes after the fill pass so the outline is drawn on top.
		 Game.drawText(txt, _x, _y, paintStroke);
	}

}
