/*
 * Shows the time-attack "time over" summary inside a Won screen: total time, levels reached and
 * best level, passed in as strings the caller has already formatted. The constructor sets the
 * parent's title and centres a Retry button sized from WonChallenge.retryON. onAction reads the
 * clock, and a click first calls PackManager.startTimeAttack() and then quits the parent. onRender
 * stacks the three rows and draws the Retry bitmap with the same pulsing scale as the won panel.
 * The pulse depends on onAction having set initTime before the first render.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class WonTimeAttackEnd extends GameObject {
	
	Won parent;
	String totalTime;
	String level;
	String bestLevel;
	
	String totalTimeS;
	String levelS;
	String bestLevelS;
	long currentTime;
	/**
	 * Holds -1 until the first onAction, which sets it to the current elapsed time; the pulse
	 * phase is measured from that moment.
	 */
	long initTime;
	
	Button retry;

	public WonTimeAttackEnd(Won parent, String totalTime, String level, String bestLevel) {
		this.parent = parent;
		this.totalTime = totalTime;
		this.level = level;
		this.bestLevel = bestLevel;
		
		this.totalTimeS = Game.getResString(R.string.res_total_time);
		this.levelS = Game.getResString(R.string.res_levels);
		this.bestLevelS = Game.getResString(R.string.res_max_level);
		
		Bitmap bmOk = WonChallenge.retryON;
		this.retry = new Button(0, 0, bmOk.getWidth(), bmOk.getHeight(), false, "", null, null, null, null);
		this.retry.setNinePatch(false);
		this.retry.setEnabled(true);
		this.retry.setVisible(true);
		this.retry.setSound(App.select);
		this.retry.setY(App.scaleInt(445));
		this.retry.setX((Game.getBufferWidth() - bmOk.getWidth()) / 2);
		
		parent.title = Game.getResString(R.string.res_time_over);
		this.initTime = -1;
	}
	
	@Override
	public void onAction() {
		currentTime = SystemClock.elapsedRealtime();
		if (initTime < 0) initTime = currentTime;
		
		this.retry.onAction();
		if (this.retry.onClick) {
			// The new time-attack run is started before the parent quits, so the session already
			// exists when the Won screen closes.
			PackManager.startTimeAttack();
			this.parent.quit();
		}
	}

	@Override
	public void onRender() {
		int y = App.scaleInt(220);
		int dec = App.scaleInt(50);
		// All rows use the same 50-unit gap, added to whatever drawTabular returns for the row
		// just drawn.
		y += parent.drawTabular(totalTimeS, totalTime, y, 0, -1) + dec;
		y += parent.drawTabular(levelS, level, y, 0, -1) + dec;
		y += parent.drawTabular(bestLevelS, bestLevel, y, 0) + dec;

		Bitmap bm;
		
		// The bitmap choice follows the button's onClick flag from the most recent onAction.
		if (retry.onClick) bm = WonChallenge.retryON; else bm = WonChallenge.retryOFF;
		
		// Pulsing scale between 0.9 and 1.0
		float k = 1 + (float) Math.cos((currentTime - initTime)/300f);
		// cos gives 1 at elapsed 0, so the scale is 1.0, and -1 at about 942 ms, so the scale is
		// 0.9.
		k = 0.9f + 0.1f*k/2;
		float w = k * bm.getWidth();
		float x = ( Game.getBufferWidth() - w) / 2;
		// Must match the 445 passed to retry.setY in the constructor, or the drawn bitmap and the
		// hit area drift apart.
		float btnY = App.scaleInt(445);
		
		Matrix ctm = new Matrix();
		// The pivot is at x = 0 and half the height; postTranslate then moves the left edge to the
		// x that keeps the scaled width centred.
		ctm.setScale(k, k, 0, bm.getHeight()/2);
		ctm.postTranslate(x, btnY);
		Game.drawBitmap(bm, ctm, modCommon.paint);
	}

}
