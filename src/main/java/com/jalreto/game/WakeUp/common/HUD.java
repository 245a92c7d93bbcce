/*
 * Top-bar overlay for a level: it draws a frame bitmap, three text labels and a reset and a help
 * icon, and turns taps on the bar into actions. The static sizes are fixed from Game's buffer
 * dimensions when the class loads, so Game must be set up before HUD is first used. init stores
 * the labels and computes font sizes and positions. onRender draws each label twice, first as a
 * black stroked outline and then filled. GameInfo feeds the labels through init and by writing
 * left and center directly.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.ui.Font;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public class HUD extends GameObject {
	public static final int marginTop = App.a(100);
	public static final int marginBottom = App.a(80);
	public static final int bufferHeight = Game.getBufferHeight() - marginTop - marginBottom;
	public static final int bufferWidth = Game.getBufferWidth();
	private static final Bitmap cadre = Image.load(37, Game.getBufferWidth(), marginTop);
	public static final int margin = App.a(10);	
	/**
	 * The bar holds two text lines with a margin above, between and below them. If marginTop were
	 * 100 and margin 10, lineHeight would be 35 and each icon 52 pixels square.
	 */
	public static final int lineHeight = (marginTop - (margin*3))/2;
	private static final Bitmap reset = Image.load(2, (int)(lineHeight*1.5),(int)(lineHeight*1.5));
	private static final Bitmap help = Image.load(1, (int)(lineHeight*1.5),(int)(lineHeight*1.5));
	public static final int marginLeft = App.a(130);
	/**
	 * Wide enough for the help icon plus a margin on each side; onAction reuses it as the width of
	 * both tap zones.
	 */
	public static final int marginRight = 2*margin+help.getWidth();
	
	
	Paint paint, paintS, paintLine;
	static final int shadowColor = Color.argb(0x66, 0x0, 0x0, 0x0);
	static final int highlightColor = Color.argb(0x7F, 0xFF, 0xFF, 0xFF);
	String left, center, right;
	int leftSize, rightSize, timeSize;
	int xLeft, yLeft, xCenter, yCenter, xRight, yRight, y, xHelp, yHelp;
	
	public HUD() {
		paint = new Paint();
		paint.setTypeface(Font.main);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(0xFFF8FCFD);
		paint.setStyle(Paint.Style.FILL);

		paintS = new Paint();
		paintS.setTypeface(Font.main);
		paintS.setStyle(Paint.Style.FILL_AND_STROKE);
		paintS.setStrokeWidth(App.a(4));
		paintS.setColor(Color.BLACK);

		paintLine = new Paint();

		init("", "", "");

		xLeft = marginTop / 3;
		xCenter = bufferWidth/2;
		xRight = bufferWidth - (int)(marginTop*1.2f);
		
		xHelp = bufferWidth - margin - help.getWidth();		
	}

	void init(String _left, String _center, String _right) {
		left = _left;
		center = _center;
		right = _right;

		int height = 0;

		Rect bounds = new Rect();
		String[] txts = {left, center, right};
		
		for (String txt : txts) {
			paint.getTextBounds(txt, 0, txt.length(), bounds);
			height = Math.max(height, bounds.height());
		}

		Rect boundsLeft = new Rect();
		Rect boundsRight = new Rect();

		paint.getTextBounds(left, 0, left.length(), boundsLeft);
		paint.getTextBounds(right, 0, right.length(), boundsRight);

		xCenter = (int)(marginTop + boundsLeft.width() + (Game.getBufferWidth() - marginTop - boundsLeft.width() - boundsRight.width() - marginTop*1.2f) / 2.0f);
		y = (int)(lineHeight*(1.5));
		
		//timeSize
		timeSize = Font.size(Font.main, 50, center, marginRight-margin, marginTop-help.getHeight()-margin*3);
		timeSize = App.a(timeSize);
		int width = Game.getBufferWidth()/3 - margin*2;
		// This local shadows the field lineHeight and is used only to fit the side labels.
		int lineHeight = marginTop/2;
		leftSize = Font.size(Font.main, 50, left, width, lineHeight);
		leftSize = App.a(leftSize);
		rightSize = Font.size(Font.main, 50, right, width, lineHeight);
		rightSize = App.a(rightSize);
		
		
		
		yLeft = y;
		yRight = marginTop - App.a(20);
		xCenter = bufferWidth-marginRight/2;
		yCenter = marginTop - App.a(20);

		yRight = Game.getBufferWidth()/2;
		xCenter = bufferWidth-marginRight/2;
		yCenter = marginTop - margin*2;
		// Both side labels end up at the smaller of the two fitted sizes so they match.
		leftSize = Math.min(leftSize, rightSize);
		rightSize = leftSize;

		yHelp = margin/2;				
		// In time attack the help icon is moved down to (marginTop - icon height - margin) / 2
		// instead of staying near the top.
		if (PackManager.isTimeAttack()){
			yHelp = (marginTop-help.getHeight()-margin)/2;		
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(cadre);
		
		
		paintS
				.setTextAlign(Paint.Align.LEFT);			
		paint.setTextAlign(Paint.Align.LEFT);
		
		paintS.setTextSize(leftSize);	
		paint.setTextSize(leftSize);
		
		// Each label is drawn with paintS first so the filled text from paint lands on top of its
		// dark outline.
		Game.drawText(right, 2*margin+reset.getWidth(), yLeft, paintS);
		Game.drawText(right, 2*margin+reset.getWidth(), yLeft, paint);

		paintS
				.setTextAlign(Paint.Align.RIGHT);			
		paint.setTextAlign(Paint.Align.RIGHT);
		
		paintS.setTextSize(rightSize);	
		paint.setTextSize(rightSize);
		
		Game.drawText(left, xHelp -margin, yLeft, paintS);
		Game.drawText(left, xHelp -margin, yLeft, paint);
		
		paintS.setTextAlign(Paint.Align.CENTER);
		paint.setTextAlign(Paint.Align.CENTER);
		paintS.setTextSize(timeSize);
		paint.setTextSize(timeSize);
		Game.drawText(center, xCenter, yCenter, paintS);
		Game.drawText(center, xCenter, yCenter, paint);

		Game.drawBitmap(reset, margin, margin);
		Game.drawBitmap(help, xHelp, yHelp);	
	}

	@Override
	public void onAction() {
		// Only a release inside the bar counts. The right zone of width marginRight asks GameInfo
		// to solve, and the left zone of the same width calls playStage.call(3).
		if (TouchScreen.eventUp && TouchScreen.y <= marginTop){
			if (TouchScreen.x > Game.getBufferWidth()-marginRight) InGame.infos.solve();
			if (TouchScreen.x < marginRight) App.playStage.call(3);
		}
	}
}
