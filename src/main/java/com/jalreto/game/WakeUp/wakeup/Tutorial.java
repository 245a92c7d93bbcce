/*
 * Shows a pulsing, fading-in hand over the first Blob in the level grid whose target_state is set,
 * and only while no stars are in flight. onAction advances a cosine phase that drives both the
 * hand's offset and its alpha. onRender scans the grid row by row and draws at the first match,
 * then stops.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Tutorial extends GameObject
{
    private Bitmap hand;
    private long currentTime, initTime;
    private float anim;
    private int offset;

    public Tutorial()
    {
        hand = Image.load(0, App.scaleInt(140), App.scaleInt(140));
        initTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAction() {
        if (App.playStage.game.level == null)
        {
            return;    
        }
        currentTime = SystemClock.elapsedRealtime();
        anim = (currentTime - initTime) / 500F;
        // anim swings between 0 and 1 about every 3.14 s, starting at 1, so offset starts at 30
        // scaled pixels and sinks to 0.
        anim = (float) ((1 + Math.cos(anim)) / 2D);
        offset = (int) App.scaleFloat(30F * anim);
    }

    @Override
    public void onRender()
    {
        // currentTime stays 0 until the first onAction with a level, so nothing is drawn before
        // then.
        if (App.playStage.game.level == null || currentTime < initTime)
        {
            return;    
        }
        float f = (currentTime - initTime) / 2000F;
        f = Math.min(f, 1F);
        // Fades in over the first 2 s; after that, alpha runs from 100 when the hand is farthest
        // out to 255 at offset 0.
        int alpha = (int)((100 + 155 * (1F - anim)) * f);
        Entity[][] entities = App.playStage.game.level.entities;
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        Matrix matrix = new Matrix();
        if (!App.playStage.game.level.stars.isEmpty() || !App.playStage.game.level.starsNext.isEmpty())
        {
            return;
        }
        for (int y = 0; y < entities.length; y++)
        {
            for (int x = 0; x < entities[y].length; x++)
            {
                if (entities[y][x] instanceof Blob)
                {
                    Blob b = (Blob) entities[y][x];
                    if (b.target_state)
                    {
                        matrix.setTranslate(b.x+offset, b.y+offset);
                        Game.drawBitmap(hand, matrix, paint);
                        return;
                    }
                }
            }
        }
    }
}
