/*
 * A blob in the level grid that has an on/off state and a target state, and arms that link it to
 * neighbouring entities. In infos, index 0 is the initial state, index 1 is the target, and
 * indices 2 to 9 mark an arm for each of the eight neighbours with the value 0. init looks up
 * neighbours through the level, so those entities must already exist when it runs. A touch flips
 * both the target and the state, then sends a star along each arm. A star hit flips only the state
 * and starts a pulse animation.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;

public class Blob extends Wob {
	public static final Bitmap off;
	public static final Bitmap on;
	public static final Bitmap solveHint;
	public boolean state;
	public boolean target_state;

	static {
		int w = App.scaleInt(60);
		off = Image.load(R.drawable.wu_blob_off, w, w);
		on  = Image.load(R.drawable.wu_blob_on, w, w);

		w = App.scaleInt(120);
		solveHint = Image.load(R.drawable.wu_blob_solve_hint , w, w);
	}

	BlobArm[] arms;
	Level level;
    int[] infos;
    int ix;
    int iy;

    long initTouch;
    
	public Blob(Level lvl, float x, float y, int ix, int iy, int[] infos) {
		super(x, y, lvl.cellW, on.getWidth(), on.getHeight());
		level = lvl;
		this.infos = infos;
		this.ix = ix;
		this.iy = iy;
		
		state = infos[0] == 1;
		target_state = infos[1] == 1;
	}
	
	
	//use to solve animation
	boolean solve = false;
	public void solve() {
		solve = true;
	}

	@Override
	public void init() {
		// Arms are numbered 0 to 7 in row-major order around the 3x3 neighbourhood, with the
		// centre skipped. k starts at 1, so the top-left neighbour (dx=-1, dy=-1) reads infos[2]
		// and fills slot 0.
		arms = new BlobArm[8];
		int k = 1;
		for( int i = 0; i < 9; i++ ) {
			int dx = (i % 3) - 1;
			int dy = (i / 3) - 1;
			if( dx == 0 && dy == 0 ) {
			} else {
				k++;
				if( infos[k] == 0 ) {
					Entity dst = level.get(ix + dx, iy + dy);
					// If level.get returns null, that slot stays empty and gets no arm.
					if( dst != null ) {
						arms[k - 2] = new BlobArm( k - 2, this, dst );
					}
				}
			}
		}
	}
	
	
	public void reset() {
		
		boolean _state = (infos[0] == 1);
		boolean _target_state = (infos[1] == 1);
		
		// initTouch restarts only when reset actually changes a value, so an unchanged blob does
		// not replay its pulse.
		if ((state != _state) || (target_state != _target_state)) {
			state = _state;
			target_state = _target_state;
			initTouch = SystemClock.elapsedRealtime();
		}
	}

	@Override
	public void onTouch() {
		//A blob can switch its state, only if it is directly touched.
		onHit(null, false);
		App.touch.play();
		target_state = !target_state;
		
		// Walks the neighbours in the same order as init, so i matches the arm indices. Each arm
		// that exists launches a star from this blob toward its destination.
		int i = 0;
		for( int c = 0; c < 9; c++ ) {
			int dx = (c % 3) - 1;
			int dy = (c / 3) - 1;
			if( dx == 0 && dy == 0 ) {
			} else {
				if (arms[i] != null) {
					level.addStar(new Star(x, y, arms[i].dst));
				}
				i++;
			}
		}
	}

	
	
	@Override
	public void onHit(Star s) {
		onHit(s, true);
	}
	
	public void onHit(Star s, boolean playSound) {
		if (s != null) s.dead = true;
		state = !state;
		initTouch = SystemClock.elapsedRealtime();
		if (playSound) App.hit.play();
	}
	


	
	@Override
	public void onAction() {
		super.onAction();
		// anim is the time since the last touch in units of 250 ms. size = 1 + a(1-a) peaks at
		// 1.25 when a = 0.5 (125 ms) and returns to 1 once a passes 1 (250 ms).
		anim = (current - initTouch) / 250f;
		if( anim > 1 ) size = 1f;
		else {
			size = 1 + ((anim) * (1-(anim)));
		}

	}

	@Override
	public void onRender() {
		
		if (solve) {
			if  (target_state)
			{
				float w2 = solveHint.getWidth() / 2f;
				float h2 = solveHint.getHeight() / 2f;
			
				Matrix matrix = new Matrix();
				// Scales the hint around its own centre, moves that centre onto the blob, and then
				// rotates by -degrees around that point.
				matrix.setScale(size, size,w2,h2);
				matrix.postTranslate(x - w2, y - h2);
				matrix.postRotate(-degrees,x,y);
			
		
				Game.drawBitmap(solveHint, matrix, modCommon.paint);
			}
		}		
		for( BlobArm a : arms ) {
			if( a != null ) a.onRender();
		}
	}
	
	/**
	 * Draws the head on its own, apart from the arms drawn in onRender, using the inherited
	 * matrix.
	 */
	public void onRenderHead() {
		Bitmap b = state ? on : off;
		Game.drawBitmap(b, matrix, modCommon.paint);
	}	
}
