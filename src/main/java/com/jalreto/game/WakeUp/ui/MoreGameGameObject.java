/*
 * Extends the third-party AppOfDayButton by first drawing engine bitmap 34 stretched over the
 * button's bounds, then whatever the superclass draws on top.
 */
package com.jalreto.game.WakeUp.ui;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;

public final class MoreGameGameObject extends AppOfDayButton {

    public MoreGameGameObject(int x, int y, int w, int h) {
        // The inner size is two thirds of each side, using integer division: a 110×110 button gets
        // a 73×73 inner area.
        super(x, y, w, h, w * 2 / 3, h * 2 / 3);
    }

    public MoreGameGameObject(int x, int y, int w, int h, int iw, int ih) {
        super(x, y, w, h, iw, ih);
    }

    @Override
    public void onRender() {
        Game.drawBitmap(Game.getBitmap(34), (int) this.x, (int) this.y, this.w, this.h);
        super.onRender();
    }
}
