/*
 * Gives an entity a slow idle wobble around its home centre (cx, cy). Every second it picks a new
 * random position and tilt, then moves linearly toward them. Each frame it rebuilds its draw
 * matrix from the current position, angle and size. Subclasses set size and draw with matrix.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.modCommon;

public class Wob extends Entity
{
    public int max_angle = 40;
    public float anim;
    public float size;
    float space, cx, cy, targetX, targetY, prevX, prevY, degrees, targetDegrees, prevDegrees;
    public Matrix matrix, m;
    public long init, current;

    public Wob(float cx_, float cy_, float space_, int w_, int h_)
    {
        this.x = cx_;
        this.y = cy_;
        this.w = w_;
        this.h = h_;
        this.space = space_;
        this.cx = cx_;
        this.cy = cy_;
        this.prevX = cx_;
        this.prevY = cy_;
        this.targetX = cx_;
        this.targetY = cy_;
        anim = 0;
        this.size = 1;
        init = SystemClock.elapsedRealtime();
        matrix = new Matrix();
        m = new Matrix();
    }

    @Override
    public void onAction()
    {
        current = SystemClock.elapsedRealtime();
        // A zero init is replaced by a start up to 1000 ms in the past, giving the wobble a random
        // phase.
        if (init == 0) {
            init = current - modCommon.random.nextInt(1000);
        }

        // a grows from 0 to 1 over 1000 ms; once it passes 1, the branch snaps to the targets and
        // starts the next leg from them.
        float a = (current - init)/1000f;
        x = ((1-a)*prevX + a*targetX);
        y = ((1-a)*prevY + a*targetY);
        degrees = ((1-a)*prevDegrees + a*targetDegrees);
        if (a > 1) {
            init = current;
            x = targetX;
            y = targetY;
            prevX = targetX;
            prevY = targetY;
            // New targets lie within space/16 of the centre on each axis, and the tilt within
            // ±max_angle/2, which is ±20° by default.
            targetX = this.cx + space * (0.5F-modCommon.random.nextFloat())/8F;
            targetY = this.cy + space * (0.5F-modCommon.random.nextFloat())/8F;
            
            degrees = targetDegrees;
            prevDegrees = targetDegrees;
            targetDegrees = (this.max_angle * (modCommon.random.nextFloat() - 0.5F));
        }

        float half = w/2f;
        float halfh = h/2f;

        // Scale about the bitmap centre, then place that centre at (x, y), then rotate about (x,
        // y) so the tilt does not move the position; m gets a copy of the result.
        matrix.setScale(size,size,half, halfh);
        matrix.postTranslate(x - half, y - halfh);
        matrix.postRotate(degrees, x, y);
        m.set(matrix);
    }
}
