/*
 * Moves a spinning star sprite toward a target entity at a capped speed, handing it from entity to
 * entity as each one is reached. computeD keeps a unit heading (_dx, _dy) and its rounded grid
 * step (dx, dy), which Tube reads and overwrites when it bends the star. Each frame, onAction
 * re-aims at the current target and calls its onHit once the star is in reach. It marks the star
 * dead when it leaves the screen, and stops early if a hit has set dead.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Star extends GameObject 
{
	int size;
	float degrees;
	boolean dead;
    long init, rot, current;
    private Entity target;
	float[][] past;
	static final Bitmap star;
	static
	{
		int w = App.scaleInt(32);
		star = Image.load(9, w, w);
	}

	float _dx, _dy;
	int dx, dy;

    /**
     * Example: a target 30 pixels right and 40 below gives length 50, heading (0.6, 0.8) and grid
     * step (1, 1), since both components round up.
     */
    private void computeD() {
    	if (target != null) {
        	float dx = target.x - this.x;
        	float dy = target.y - this.y;
        	float len = (float)Math.sqrt(dx*dx+dy*dy);
        	dx /= len;
        	dy /= len;
    		this._dx = dx;
    		this._dy = dy;
    		this.dx = Math.round(dx);
    		this.dy = Math.round(dy);
    	}
    }
    
    public Star(float x, float y, Entity target) 
    {
    	this.x = x;
    	this.y = y;
        this.target = target;
        computeD();
        // The start point is pushed half the width of BlobArm.offs[0] along the rounded grid step,
        // so the star does not begin at the emitter's centre.
        float wi = BlobArm.offs[0].getWidth()/2f;
        this.x = x + dx*wi;
        this.y = y + dy*wi;
        enabled = true;
        init = SystemClock.elapsedRealtime();
        this.rot = init;
    }
    
    public void setTarget(Entity e)
    {
        init = SystemClock.elapsedRealtime();
    	target = e;
    	enabled = true;
    	computeD();
    }
    
	public void onAction()
	{
		if (x+star.getWidth()<0 || x-star.getWidth()>Game.getBufferWidth() ||
	    	y+star.getHeight()<0 || y-star.getHeight()>Game.getBufferHeight()) {
			dead=true;
		} else {
			float dx = _dx;
			float dy = _dy;
			float len = 1;
			if (target != null) {
				// a hit may hand the star on to a new (possibly null) target
				while (target != null) {
					if (dead)
						return;
					float x_current = target.x;
					float y_current = target.y;
					// For a tube, the aim point is shifted by Tube.delta, which depends on the
					// star's current grid step.
					if (target instanceof Tube) {
						Tube t = (Tube) target;
						int[] inc = t.delta(this.dx, this.dy);
						x_current += inc[0];
						y_current += inc[1];
					}
					dx = x_current - x;
					dy = y_current - y;
					len = (float)Math.sqrt(dx*dx+dy*dy);
					// A target counts as reached within a third of Blob.on's width. Each onHit may
					// set a new target, so one frame can chain through several entities. The loop
					// stops at the first target still out of reach, or once the target is null.
					if (len < Blob.on.getWidth()/3) {
						target.onHit(this);
					} else {
						break;
					}
				}
				dx /= len;
				dy /= len;
			}
	    	current = SystemClock.elapsedRealtime();
			
	    	// Elapsed time is capped at 10 ms and scaled by 1700, so a frame moves at most 17
	    	// pixels, even after a 30 ms stall.
	    	float dt = (current-init)/1000f;
	    	dt = Math.min(0.01f, dt);
	    	dt *= 1700f;
			x += dx*dt;
	    	y += dy*dt;
	    	// The spin grows 6 degrees per millisecond since construction, because rot is set only
	    	// in the constructor while init is reset every frame.
	    	this.degrees = (90*(current-rot)/15f);
	    	init = current;
		}
    }

    @Override
    public void onRender() {
		float half = star.getWidth()/2F;
		Matrix m = new Matrix();
		m.setRotate(degrees,half,half);
		m.postTranslate(x-half, y-half);
		Game.drawBitmap(star, m, modCommon.paint);
    }
}
