/*
 * Places a directional arrow on a grid cell that sways back and forth along its own axis and, when
 * a star reaches it, sends the star on to the neighbouring cell the arrow points at. The direction
 * code infos[1] selects one of eight 45° steps. That code sets both the drawing angle
 * (infos[1]*45) and the cell step given by the static x_redirect and y_redirect helpers.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;

public class Redirect extends Entity
{
    Matrix m;
    float x_dec, y_dec, degrees;
    int[] infos;
    long init, current;
    static final Bitmap redirect;
    int ix, iy;
    Level level;
    static
    {
        int w = App.scaleInt(80);
        redirect = Image.load(10, w,w );
    }

    /**
     * x, y : centre du redirect
     */
    public Redirect(Level lvl, float x, float y, int ix, int iy, int[] infos)
    {
        this.level = lvl;
        this.infos = infos;
        this.ix = ix;
        this.iy = iy;
        this.x = x;
        this.y = y;
        init = SystemClock.elapsedRealtime();
        degrees = infos[1] * 45;
    }

    /**
     * Column step for a direction code: 0, 1 and 7 add one, 3, 4 and 5 subtract one, and 2, 6 or
     * any other value leave x unchanged. With y_redirect, code 3 from cell (4, 2) leads to (3, 3).
     */
    static public int x_redirect(int dir, int x)
    {
        switch(dir) {
            case 0:
            case 1:
            case 7:
                    x++;
            break;
            case 3:
            case 4:
            case 5:
                    x--;
            break;
        }
        return x;
    }

    /**
     * Row step with y growing downward: 1, 2 and 3 add one, 5, 6 and 7 subtract one, and 0 and 4
     * keep the row, so code 2 moves straight down.
     */
    static public int y_redirect(int dir, int y)
    {
        switch(dir) {
            case 1:
                    y++;
            break;
            case 2:
            case 3:
                    y++;
            break;
            case 5:
            case 6:
            case 7:
                    y--;
            break;
        }
        return y;
    }

    @Override
    public void onAction() {
        current = SystemClock.elapsedRealtime();
        // The sway angle advances one radian every 200 ms, so x_dec runs between -10 and +10
        // scaled pixels with a full swing of about 1.26 s.
        float anim = (current-init)/200f;
        x_dec = (float) (App.scaleFloat(10f)*Math.sin(anim));
    }

    @Override
    public void onRender() {

        float px = redirect.getWidth()/2F;
        float py = redirect.getHeight()/2f;
        if (m == null) {
            m = new Matrix();
        }
        m.setRotate(degrees, px,py);
        // preTranslate applies the sway before the rotation, so the bitmap slides along its own
        // rotated axis, not horizontally; postTranslate then puts its centre on (x, y).
        m.preTranslate(x_dec,0);
        m.postTranslate(x - px, y - py);
        Game.drawBitmap(redirect, m, modCommon.paint);
    }

    @Override
    public void onHit(Star s) {
        // Only the target changes here, and setTarget recomputes the star's grid step from it; an
        // empty neighbour gives a null target, and the star keeps its last heading.
        s.setTarget(level.get(x_redirect(infos[1], ix), y_redirect(infos[1], iy)));
    }

}
