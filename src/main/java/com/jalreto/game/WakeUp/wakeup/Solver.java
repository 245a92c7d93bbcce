/*
 * Marks every Blob in the level grid as solved, once, at construction, scanning row by row; per
 * frame it does nothing.
 */
package com.jalreto.game.WakeUp.wakeup;

import com.jalreto.game.engine.GameObject;

public class Solver extends GameObject {

    Level level;
    long initTime;
    boolean allDeleted;

    public Solver(Level _level) {
        level = _level;
        for (int y=0; y<level.h; y++) {
            for (int x=0; x<level.w; x++) {
                Entity e = level.get(x,y);
                if (e instanceof Blob) {
                    ((Blob) e).solve();
                }
            }
        }
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onRender() {
    }
}
