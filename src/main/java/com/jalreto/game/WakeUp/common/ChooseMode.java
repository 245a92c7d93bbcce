/*
 * Shows the game-mode menu. Each mode button is followed by a Table: the current pack and level
 * for challenge, the arcade score, and the best time-attack level. Everything is rebuilt on
 * onEnter and stacked from y 150. Challenge opens ChoosePack, arcade opens ChooseHardness, and
 * time attack starts through PackManager and goes to InGame. Arcade and time attack stay locked
 * until the player passes the first three levels of pack 0. Until then a click calls call(1), and
 * onCall shows the unlock rule.
 */
package com.jalreto.game.WakeUp.common;

import android.widget.Toast;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.Render;
import com.jalreto.game.WakeUp.ui.Table;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class ChooseMode extends MyGameStage
{
	boolean ready = false;
	Button challenge;
	Button arcade;
	Button timeAttack;

	Table scoreArcade;
	Table scoreChallenge;
	Table scoreTimeAttack;
	
	@Override
	public void onEnter() {
		ready = false;
		super.onEnter();
		App.background.setMenu();
		App.background.setTitle();
		App.showBanner();
	    challenge = new MyButton(R.string.res_challenge);
		arcade = new MyButton(R.string.res_arcade);
		timeAttack = new MyButton(R.string.res_chrono);
		String worldS = Game.getResString(R.string.res_pack);
		String lvlS = Game.getResString(R.string.res_level);
		String maxS = Game.getResString(R.string.res_max_level);
		// Pack and level are stored from 0, so 1 is added for display.
		String world =  worldS + " " + (modPreferences.currentPack+1);
		String level =  lvlS  + " " + (modPreferences.currentLevel+1);
		String scoreS =  Game.getResString(R.string.res_score);		
		this.scoreChallenge = new Table(world, level);
		this.scoreArcade = new Table(scoreS, modPreferences.getScoreArcade() + "");
		this.scoreTimeAttack = new Table(maxS, modPreferences.getMaxLevelTimeAttack() + "");
	    
		// Negative spacer pulling each score table closer to the next button
		final GameObject negSpace = new GameObject() {
			public int getH() {
				return App.scaleInt(-18);
			}
			public void onRender() {
			}
			public void onAction() {
			}
		};
			Render.vertically(
					App.scaleInt(150),
					App.scaleInt(15), 
					new GameObject[] { 
							challenge, scoreChallenge, negSpace,
							arcade, scoreArcade, negSpace,
							timeAttack, scoreTimeAttack
					});
		ready = true;
		Game.getBitmap(42);
	}

	/**
	 * Only the buttons take input; the score tables are display only.
	 */
	void layoutOnAction() {
		challenge.onAction();
		arcade.onAction();
		timeAttack.onAction();
	}

	boolean isReady() {
		return ready && readyForAction;
	}
	
	@Override
	public void onAction() {
		super.onAction();
		App.background.onAction();
		if (isReady()) {
			layoutOnAction();
			if (challenge.onClick) {
				setStage(App.Stage.ChoosePack);
			}
			if (arcade.onClick) {
				// The lock holds while currentLevel is 0 to 2 in pack 0. return skips the
				// remaining click checks for this frame.
				if (modPreferences.currentPack == 0 && modPreferences.currentLevel<3) {
					call(1);
					return;
				}
				setStage(App.Stage.ChooseHardness);
			}
			if (timeAttack.onClick) {
				if (modPreferences.currentPack == 0 && modPreferences.currentLevel<3) {
					call(1);
				} else {
					PackManager.startTimeAttack();
					setStage(App.Stage.InGame);
				}
			}
		}
	}

	@Override
	public void onRender() {
		App.background.onRender();
		if (super.myOnRender()) {
			challenge.onRender();
			arcade.onRender();
			timeAttack.onRender();
			scoreChallenge.onRender();
			scoreArcade.onRender();
			scoreTimeAttack.onRender();
			super.onRenderAfter();
		}
	}

	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.Home, true);
	}
	
	@Override
	public void onCall(int actionId) {
		Toast.makeText(Game.getContext(), Game.getResString(R.string.tutorial_unlock_rule), Toast.LENGTH_LONG).show();
	}
}
