/*
 * A tube or mirror on a grid cell that bends a passing star. infos[1] picks the shape: 0 and 2 are
 * straight, 1 is '/' and 3 is '\', and the sprite is drawn at -infos[1]*45 degrees. Star aims at
 * the tube through delta. onHit then turns the star's grid step with redirect and retargets it at
 * the neighbouring cell in the new direction. Any other shape code makes delta and redirect throw.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;

public class Tube extends Entity {
    Matrix m;
    int[] infos;
    long init, current;
    static final Bitmap tube;
    int ix, iy;
    Level level;
    float degrees;
    static {
        int w = App.scaleInt(110);
        tube = Image.load(14, w, w);
    }

    /**
     * x, y : centre du tube
     */
    public Tube(Level lvl, float x, float y, int ix, int iy, int[] infos) {
        this.level = lvl;
        this.infos = infos;
        this.ix = ix;
        this.iy = iy;
        this.x = x;
        this.y = y;
        init = SystemClock.elapsedRealtime();
        degrees = infos[1] * 45;
    }

    @Override
    public void onAction() {
        current = SystemClock.elapsedRealtime();
    }

    @Override
    public void onRender() {

        float px = tube.getWidth() / 2F;
        float py = tube.getHeight() / 2f;
        if (m == null) {
            m = new Matrix();
        }
        m.setRotate(-degrees, px, py);
        m.postTranslate(x - px, y - py);
        Game.drawBitmap(tube, m, modCommon.paint);
    }

    public static int[] redirect(int dir, int dx, int dy) {
        switch (dir) {
            // Code 0 reverses vertical motion and keeps horizontal motion: (1, 1) becomes (1, -1),
            // (0, 1) bounces back to (0, -1), and (1, 0) passes through.
            case 0:     // tube
                if (dy != 0)
                    dy = -dy;
                break;
            case 1:
                // /
                if (dx == dy) {
                    dx = -dx;
                    dy = -dy;
                } else if (dx == 0) {
                    dx = -dy;
                    dy = 0;
                } else if (dy == 0) {
                    dy = -dx;
                    dx = 0;
                }
                break;
            // Code 2 works the same with the axes swapped: (1, 0) bounces to (-1, 0) and vertical
            // motion passes.
            case 2:     // tube
                if (dx != 0)
                    dx = -dx;
                break;
            case 3:
                // \
                if (dx == -dy) {
                    dx = -dx;
                    dy = -dy;
                } else if (dx == 0) {
                    dx = dy;
                    dy = 0;
                } else if (dy == 0) {
                    dy = dx;
                    dx = 0;
                }
                break;
            default:
                throw new RuntimeException("invalid direction for tube : " + dir);
        }

        return new int[]{dx, dy};
    }

    /**
     * Returns the offset in pixels from the tube's centre to the point a star with grid step (dx,
     * dy) aims at. The compound assignments truncate the float results to int. For example, a tube
     * 110 pixels wide with code 0 and dy = 1 gives y = -27, a quarter width up.
     */
    public int[] delta(int dx, int dy) {
        int dir = infos[1],
            x=0,
            y=0;
        switch (dir) {
            case 0:     // tube
                y -= tube.getWidth() * dy / 4f;
            break;
            case 1:
                    // /
                    if (dx==-dy)
                        break;
                    else if (dy <= 0 && dx <= 0) {
                        // For '/', diagonal movers aim at the centre; a step with both components
                        // at or below zero aims a quarter width right and down, and any other aims
                        // a quarter width left and up.
                        x += tube.getWidth()/4f;
                        y += tube.getWidth()/4f;
                    } else {
                        x -= tube.getWidth()/4f;
                        y -= tube.getWidth()/4f;
                    }
                    break;
            case 2:     // tube
                // Straight code 2 offsets against the horizontal step by a third of the width, not
                // a quarter.
                x -= tube.getWidth() * dx / 3f;
            break;
            case 3:
                    // \
                    if (dx==dy)
                        break;
                    else if (dy <= 0 && dx >= 0) {
                        // For '\', a step with dy <= 0 and dx >= 0 aims a quarter width left and
                        // down, and any other non-diagonal step aims a quarter width right and up.
                        x -= tube.getWidth()/4f;
                        y += tube.getWidth()/4f;
                    } else {
                        x += tube.getWidth()/4f;
                        y -= tube.getWidth()/4f;
                    }
                    break;
            default:
                throw new RuntimeException("invalid direction for tube : " + dir);
        }

        return new int[]{x, y};
    }

    @Override
    public void onHit(Star s) {
        if (s != null) {
            // The step is written back after setTarget, because setTarget rounds the heading to
            // the new target and would otherwise replace the exact grid step chosen here; this
            // also holds when the neighbour is empty.
            int[] d = redirect(infos[1], s.dx, s.dy);
            s.setTarget(this.level.get(this.ix + d[0], this.iy + d[1]));
            s.dx = d[0];
            s.dy = d[1];
        }
    }

}
