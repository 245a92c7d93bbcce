/*
 * Shows the arcade difficulty picker. Three buttons are rebuilt on each onEnter and stacked from y
 * 250, 15 apart. A click stores the chosen difficulty in PackManager and switches to InGame. Back
 * returns to ChooseMode.
 */
package com.jalreto.game.WakeUp.common;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.Render;
import com.jalreto.game.WakeUp.ui.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.GameObject;

public class ChooseHardness extends MyGameStage
{
	Title title;
	boolean ready = false;
	Button easy;
	Button medium;
	Button hard;
	
	@Override
	public void onEnter() {
		// Clicks are ignored until the buttons are rebuilt and laid out.
		ready = false;
		super.onEnter();
		App.background.setTitle();
		App.showBanner();
		title = new Title(R.string.res_arcade);
		easy = new MyButton(R.string.res_easy);
		medium = new MyButton(R.string.res_medium);
		hard = new MyButton(R.string.res_hard);
		Render.vertically(App.scaleInt(250), App.scaleInt(15), new GameObject[] { easy, medium, hard });
		ready = true;
	}

	/**
	 * Lets each button update its own click state before onAction reads onClick.
	 */
	void layoutOnAction() {
		easy.onAction();
		medium.onAction();
		hard.onAction();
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
			// Each click check stands on its own, and each sets the difficulty before it calls
			// setStage.
			if (easy.onClick) {
				PackManager.setDifficulty(PackManager.Difficulty.EASY);
				setStage(App.Stage.InGame);
			}
			if (medium.onClick) {
				PackManager.setDifficulty(PackManager.Difficulty.MEDIUM);
				setStage(App.Stage.InGame);
			}
			if (hard.onClick) {
				PackManager.setDifficulty(PackManager.Difficulty.HARD);
				setStage(App.Stage.InGame);
			}
		}
	}

	@Override
	public void onRender() {
		App.background.onRender();
		if (!super.myOnRender()) {
			return;
		}
		title.onRender();
		easy.onRender();
		medium.onRender();
		hard.onRender();
		
		super.onRenderAfter();
	}

	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.ChooseMode, true);
	}
}
