/*
 * Main menu. onEnter builds two stacked text buttons, for play and more games, plus four icon
 * buttons. onAction polls them each frame and reacts to clicks, and onRender draws the background
 * and buttons. Play and settings switch stages, while more games, the web page and share hand off
 * outside the stage and then call onClose.
 */
package com.jalreto.game.WakeUp.common;

import android.content.Intent;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.MyOtherButton;
import com.jalreto.game.WakeUp.ui.Render;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class Home extends MyGameStage {
	Button play, facebook, moreGames, share, settings;
	GameObject appOfDay;
	/**
	 * Keeps onAction from polling buttons until onEnter has created all of them.
	 */
	boolean ready = false;

	@Override
	public void onEnter() {
		ready = false;
		super.onEnter();
		App.hideBanner();
		App.hideSquare();
		App.background.setTop();

		play = new MyButton(R.string.res_play);
		moreGames = new MyButton(R.string.res_more_games);
		Render.vertically(App.a(360), App.a(18), new GameObject[]{play, moreGames});
		facebook = MyOtherButton.facebook(this);
		share = MyOtherButton.share(this);
		settings = MyOtherButton.settings(this);
		appOfDay = MyOtherButton.appOfTheDay(this);

		ready = true;
	}

	void layoutOnAction() {
		play.onAction();
		moreGames.onAction();

		facebook.onAction();
		share.onAction();
		settings.onAction();
		appOfDay.onAction();
		// Keeps the app-of-the-day button on the same row as settings every frame.
		appOfDay.setY(settings.getY());
	}

	@Override
	public void onAction() {
		super.onAction();
		App.background.onAction();

		if (ready) {
			layoutOnAction();
			// The else chain gives a play or more-games click priority over the icon buttons in
			// the same frame; the icon clicks are each checked on their own.
			if (play.onClick) {
				App.analytics("Home/Play");
				setStage(App.Stage.ChooseMode);
			} else if (moreGames.onClick) {
				App.analytics("Home/MoreGames");
				Intent intent = new Intent(Game.getContext(), MMUSIAMoreGamesActivity.class);
				Game.getContext().startActivityForResult(intent, 99998);
				onClose();
			} else {
				if (facebook.onClick) {
					App.analytics("Home/Facebook");
					modCommon.openUrl(Game.getContext(),
							"http://www.facebook.com/ExampleStudio");
					onClose();
				}
				if (share.onClick) {
					App.analytics("Home/Share");
					App.share();
					onClose();
				}
				if (settings.onClick) {
					App.analytics("Home/Settings");
					setStage(App.Stage.Settings);
				}
			}
		}
	}

	@Override
	public void onRender() {
		App.background.onRender();
		// The icon buttons are drawn every frame, while play and more games are drawn only when
		// myOnRender returns true.
		facebook.onRender();
		share.onRender();
		settings.onRender();
		appOfDay.onRender();
		if (myOnRender()) {
			play.onRender();
			moreGames.onRender();
			super.onRenderAfter();
		}
	}

	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.Quit, true);
	}
}
