/*
 * Lays out a row with two columns, a left label and a right object, across the screen width minus
 * the side margins. It also reports whether the latest touch was released inside the row. The
 * string constructor builds both labels at one shared text size. The other constructor takes
 * pieces that are already built and stretches the left label to fill whatever width the right one
 * leaves. setY moves both children along with the row.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Color;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TouchScreen;

public class Table extends GameObject {
	public Label left;
	public GameObject right;
	public boolean onClick;


	
	int margin;
	int width;
	
	public Table(String txtLeft, String txtRight) {
		margin = App.scaleInt(75);
		width = Game.getBufferWidth() - margin * 2;
		
		String txt = txtLeft + "   " + txtRight;
		// The size is fitted to both texts joined by three spaces across the full inner width, so
		// both labels end up the same size.
		int size = Font.size(Font.main,35, txt, width, 30);
		size = App.scaleInt(size);
		
		left = new Label();
		left.setText(txtLeft);
		left.setHorizontalAlign((byte) 1);
		left.setTypeface(Font.main);
		left.setSize(size);
		left.setStrokeWidth(App.scaleInt(4));
		left.getPainter().setFontColor(0xFFFFD800);
		left.getPainter().setStrokeColor(Color.BLACK);
		left.setW(width / 2);
		left.setH(App.scaleInt(30));
		
		Label _right = new Label();
		_right.setText(txtRight);
		_right.setHorizontalAlign((byte) 2);
		_right.setTypeface(Font.main);
		_right.setSize(size);
		_right.setStrokeWidth(App.scaleInt(4));
		_right.getPainter().setFontColor(0xFFFFD800);
		_right.getPainter().setStrokeColor(Color.BLACK);		
		_right.setH(App.scaleInt(30));
		_right.setW(width / 2);

		
		left.setX(margin);
		// The right label's x is the right margin itself, whereas configure subtracts the object's
		// width from it.
		_right.setX(Game.getBufferWidth() - margin);
		
		super.setX(margin);
		super.setW(width);
		super.setH(_right.getH());
		
		right = _right;

	}

	
	public Table(Label _left, GameObject _right) {
		margin = App.scaleInt(80);
		width = Game.getBufferWidth() - margin * 2;
		configure(_left, _right);
		
	}

	void configure(Label _left, GameObject _right) {
		
		left = _left;
		right = _right;
		

		left.setX(margin);
		// Puts the object's right edge on the right margin: x = buffer width - margin - object
		// width.
		right.setX(Game.getBufferWidth() - margin - _right.getW());
		
		left.setAutoSize(true);
		left.setH(right.getH());
		// The left label takes the inner width minus the right object's width, so the two together
		// exactly span the row.
		left.setW(width - right.getW());
		

		super.setX(margin);
		super.setW(width);
		super.setH(right.getH());
	}
	
	@Override
	public void setY(float v) {
		super.setY(v);

		left.setY(v);
		right.setY(v);
	}
	
	@Override
	public void onAction() {
		left.onAction();
		right.onAction();
		final int x = TouchScreen.x;
		final int y = TouchScreen.y;
		// onClick is true only on a frame where a touch-up lands inside the row's bounds, edges
		// included. On every other frame it is set back to false.
		onClick = (TouchScreen.eventUp) && x >= getX() && x <= getX() + getW() && y >= getY() && y <= getY() + getH();

	}

	@Override
	public void onRender() {
		left.onRender();
		right.onRender();
	}

}
