/*
 * Builds a fixed-size menu button that is centred horizontally and drawn from two bitmaps. Its
 * width, height and x position are static, so they are computed once when the class loads and
 * every instance shares them. The constructor sets up the engine Button and then fits the text
 * size to the width.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;

public class MySmallButton extends Button {

   
	static final int width = App.scaleInt(230);
	static final Bitmap buttonOFF = Image.loadWithWidth(R.drawable.main_btn_off, width);
	static final Bitmap buttonON = Image.loadWithWidth(R.drawable.main_btn_on, width);
	/**
	 * The height comes from the loaded ON bitmap, so it follows that image's aspect ratio at the
	 * scaled width.
	 */
	static final int height = buttonON.getHeight();
	static final int centerLeft = (Game.getBufferWidth() - width) / 2;
	

	public MySmallButton(int res) {
		this(Game.getResString(res));
	}
	

	public MySmallButton(String txt) {
		super.setNinePatch(false);
		// The ON bitmap fills both the second and third background slots, and the fourth slot is
		// null.
		super.setBackgrounds(buttonOFF, buttonON, buttonON,null);
        super.setH(height);
        super.setW(width);
        super.setX(centerLeft);
        super.setText(txt);
        super.setTextColor(Color.WHITE);
        super.getPainter().setStrokeWidth(App.scaleInt(4));
        super.getPainter().setStrokeColor(Color.BLACK);
        super.setTypeface(Font.main);
        // This must run after setText and setW, because findTextSize reads both.
        findTextSize(48);
        super.setSound(App.select);
    }

	void findTextSize(int ideal) {
		// Leaves a scaled 60-unit inset inside the button for the text. The size that Font.size
		// returns is then passed through App.scaleInt.
		int width = getW() - App.scaleInt(60);
		int size = Font.size(Font.main, ideal, super.getText(), width, 0);
		super.setTextSize(App.scaleInt(size));
	}

}
