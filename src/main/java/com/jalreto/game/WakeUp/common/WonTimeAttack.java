/*
 * Shows the time-attack "level won" panel inside a Won screen, using three strings the caller has
 * already formatted. The constructor sets the parent's title and builds a Next button sized from
 * the shared WonChallenge.nextON bitmap and centred near the bottom. onAction reads the clock and,
 * once the button reports a click, calls parent.quit(). onRender draws three label/value rows
 * through parent.drawTabular and then the button bitmap at a pulsing scale. onRender uses
 * currentTime and initTime, which only onAction sets, so the pulse starts at phase zero only if
 * onAction runs before the first render.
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

public class WonTimeAttack extends GameObject {
	
	Won parent;
	String used;
	String bonus;
	String left;
	
	String usedS;
	String bonusS;
	String leftS;
	
	long currentTime;
	
	/**
	 * A value of -1 means the clock has not started yet; the first onAction replaces it with the
	 * current elapsed time, so the pulse counts from that frame.
	 */
	long initTime;
	
	Button next;

	public WonTimeAttack(Won parent, String used, String bonus, String left) {
		this.parent = parent;
		this.used = used;
		this.bonus = bonus;
		this.left = left;
		
		this.usedS = Game.getResString(R.string.res_time_used);
		this.bonusS = Game.getResString(R.string.res_time_bonus);
		this.leftS = Game.getResString(R.string.res_new_time);
		
		Bitmap bmOk = WonChallenge.nextON;
		this.next = new Button(0, 0, bmOk.getWidth(), bmOk.getHeight(), false, "", null, null, null, null);
		this.next.setNinePatch(false);
		this.next.setEnabled(true);
		this.next.setVisible(true);
		this.next.setSound(App.select);
		this.next.setY(App.scaleInt(435));
		// Centres the hit area: x = (bufferWidth - buttonWidth) / 2, using the width of the
		// unscaled bitmap.
		this.next.setX((Game.getBufferWidth() - this.next.getW()) / 2);
		
		parent.title = Game.getResString(R.string.res_win_level);
		this.initTime = -1;
	}
	
	@Override
	public void onAction() {
		currentTime = SystemClock.elapsedRealtime();
		if (initTime < 0) initTime = currentTime;
		this.next.onAction();
		if (this.next.onClick) {
			this.parent.quit();
		}
	}

	
	@Override
	public void onRender() {
		int y = App.scaleInt(220);
		int dec = App.scaleInt(50);
		int gapUsed = App.scaleInt(40);
		int gapBonus = App.scaleInt(70);
		// Each row's drawTabular result is added to y together with a gap, so the rows stack
		// downward: 40 scaled units after "used" and 70 after "bonus", which sets the bonus row
		// further apart from the result.
		y += parent.drawTabular(usedS, used, y, 0, -1) + gapUsed;
		y += parent.drawTabular(bonusS, bonus, y, 0, -1) + gapBonus;
		y += parent.drawTabular(leftS, left, y, 0) + dec;
		Bitmap bm;
		
		if (next.onClick) bm = WonChallenge.nextON; else bm = WonChallenge.nextOFF;
		
		// Pulsing scale between 0.9 and 1.0
		float k = 1 + (float) Math.cos((currentTime - initTime)/300f);
		// Folds cos into the 0.9..1.0 range: at 0 ms cos is 1, so k = 2 and the scale is 1.0; near
		// 942 ms (300·π) cos is -1, so k = 0 and the scale is 0.9. One full cycle takes about 1885
		// ms.
		k = 0.9f + 0.1f*k/2;
		float w = k * bm.getWidth();
		// x is recomputed from the scaled width, so the drawn bitmap stays centred while the
		// clickable area keeps its full unscaled width.
		float x = ( Game.getBufferWidth() - w) / 2;
		
		float btnY = next.getY();
		
		Matrix ctm = new Matrix();
		// The scale pivots on the left edge and the vertical middle, so the shrink is vertical
		// about the centre line; the translate puts the left edge at the centred x and the top at
		// the button's Y.
		ctm.setScale(k, k, 0, bm.getHeight()/2);
		ctm.postTranslate(x, btnY);
		Game.drawBitmap(bm, ctm, modCommon.paint);
	}

	
}
