/*
 * Arcade-mode content of the level-complete overlay, showing time and score rows through the
 * parent's drawTabular and offering three difficulty buttons. Clicking one sets the difficulty for
 * the next puzzle and asks the parent to quit, which starts its exit animation and builds the new
 * puzzle.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Color;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class WonArcade extends GameObject {

	Won parent;

	String score;
	String time;
	String scoreS;
	String timeS;

	MyButton easy;
	MyButton medium;
	MyButton hard;

	public WonArcade(Won parent, String score, String time) {
		super();
		this.parent = parent;
		this.score = score;
		this.time = time;

		scoreS = Game.getResString(R.string.res_score);
		timeS = Game.getResString(R.string.res_time);

		easy = new MyButton(R.string.res_easy);
		medium = new MyButton(R.string.res_medium);
		hard = new MyButton(R.string.res_hard);

		// The buttons are stacked a scaled 110 apart.
		easy.setY(App.scaleInt(300));
		medium.setY(App.scaleInt(410));
		hard.setY(App.scaleInt(520));

		parent.title = Game.getResString(R.string.res_win_level);

	}

	@Override
	public void onAction() {
		easy.onAction();
		medium.onAction();
		hard.onAction();

		if (easy.onClick) {
			PackManager.setDifficulty(PackManager.Difficulty.EASY);
			parent.quit();
		}

		if (medium.onClick) {
			PackManager.setDifficulty(PackManager.Difficulty.MEDIUM);
			parent.quit();
		}

		if (hard.onClick) {
			PackManager.setDifficulty(PackManager.Difficulty.HARD);
			parent.quit();
		}

	}

	@Override
	public void onRender() {
		int y = App.scaleInt(200);
		int gap = App.scaleInt(20);
		// Each row advances y by the height of the text drawn plus a gap; time is drawn in white
		// and score in the default yellow.
		y += parent.drawTabular(timeS, time, y, 0, Color.WHITE) + gap;
		y += gap + parent.drawTabular(scoreS, score, y, 0);

		easy.onRender();
		medium.onRender();
		hard.onRender();
	}
}
