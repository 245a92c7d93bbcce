/*
 * Settings screen with a sound on/off row and an about button. onEnter builds them, onAction
 * toggles the sound preference or requests the about dialog, and onCall carries out a requested
 * action by code. The toggle is a plain engine Button whose four background states all show the
 * same on or off bitmap, which update swaps on each change.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.Font;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.Render;
import com.jalreto.game.WakeUp.ui.Table;
import com.jalreto.game.WakeUp.ui.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class Settings extends MyGameStage {

	boolean ready = false;

	static final int size = App.scaleInt(70);
	static final Bitmap setON = Image.load(48, size, size);
	static final Bitmap setOFF = Image.load(47, size, size);
	/**
	 * Checkbox buttons are drawn a quarter of their size higher than the y they are given; with a
	 * size of 70, dec is 17.
	 */
	static final int dec = size / 4;

	Title title;
	Table sound;
	Button about;

	@Override
	public void onEnter() {
		ready = false;
		super.onEnter();
		App.showBanner();
		App.background.setMenu();
		App.background.setTop();

		title = new Title(R.string.res_options);

		title.setY(App.scaleInt(420));

		sound = new Table(label(R.string.res_sound), checkbox(modPreferences.sound));
		about = new MyButton(R.string.res_about);

		Render.vertically(App.scaleInt(450), App.scaleInt(0), sound, about);

		ready = true;
	}

	Label label(int res) {
		Label lbl = new Label();
		lbl.setText(res);
		lbl.setTypeface(Font.main);
		lbl.setSize(App.scaleInt(50));
		lbl.getPainter().setStrokeWidth(App.scaleInt(4));
		lbl.getPainter().setStrokeColor(Color.BLACK);
		lbl.setColor(0xFFFFD800);
		lbl.setH(size);
		// The label height equals the checkbox size so both cells of the row share one height.
		lbl.setVerticalAlign((byte) 0);
		lbl.setHorizontalAlign((byte) 1);
		return lbl;
	}

	GameObject checkbox(boolean active) {
		Button btn = new Button() {
			@Override
			public void setY(float value) {
				super.setY(value - dec);
			}
		};
		// update sets the backgrounds and returns the bitmap, and that bitmap's dimensions then
		// become the button's size.
		final Bitmap b = update(btn, active);
		btn.setSound(App.select);
		btn.setH(b.getHeight());
		btn.setW(b.getWidth());
		btn.setNinePatch(false);
		return btn;
	}

	Bitmap update(GameObject btn, boolean active) {
		Bitmap b = active ? setON : setOFF;
		((Button) btn).setBackgrounds(b, b, b, b);
		return b;
	}

	boolean isReady() {
		// Both this stage's own flag and the inherited readyForAction must be set before clicks
		// are handled.
		return ready && readyForAction;
	}

	void layoutOnAction() {
		sound.onAction();
		about.onAction();
	}

	@Override
	public void onAction() {
		super.onAction();
		App.background.onAction();
		if (isReady()) {
			layoutOnAction();

			if (sound.onClick) {
				modPreferences.sound = !modPreferences.sound;
				// sound.right is the checkbox passed to the Table, so its bitmap follows the
				// flipped preference.
				update(sound.right, modPreferences.sound);
				modPreferences.actualize();
				// The click sound plays only when sound has just been turned on.
				if (modPreferences.sound) {
					App.select.play();
				}
			}

			if (about.onClick) {
				App.analytics("Settings/About");
				// Code 1 matches the about case in onCall.
				call(1);
			}
		}
	}

	@Override
	public void onRender() {
		App.background.onRender();
		if (super.myOnRender()) {
			title.onRender();
			sound.onRender();
			about.onRender();
			super.onRenderAfter();
		}
	}

	@Override
	public void onCall(int code) {
		switch (code) {
		case 1:
			modCommon.showAbout(Game.getContext());
			break;
		case 2:
			Toast.makeText(Game.getContext(), Game.getResString(R.string.reboot_for_hd), Toast.LENGTH_LONG).show(); // Reboot for HD
			break;
		}
	}

	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.Home, true);

	}
}
