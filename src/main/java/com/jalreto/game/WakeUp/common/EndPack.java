/*
 * End-of-pack screen offering three stacked buttons: rate the app, share it, or move on. onEnter
 * builds and lays out the buttons. onAction polls each one and reacts to a click, and onRender
 * draws them over the shared background. The next-pack button and the back key route the player
 * the same way, by comparing modPreferences.currentPack with PackManager.nbPacks.
 */
package com.jalreto.game.WakeUp.common;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.Render;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class EndPack extends MyGameStage {
	/**
	 * Set to true only at the end of onEnter, so onAction skips all button handling until the
	 * buttons have been built.
	 */
	boolean ready;
	float[] xs, ys, ts;
	MyButton rate,share,nextPack;

	@Override
	public void onEnter() {
		ready = false;

		super.onEnter();
		App.background.setTop();
		App.hideBanner();

		rate = new MyButton(R.string.res_rateme);
		share = new MyButton(String.format(Game.getResString(R.string.res_share_title),Game.getResString(R.string.app_name)));
		nextPack = new MyButton(R.string.res_next_pack);
		
		Render.vertically(App.a(355), App.a(7), new GameObject[]{rate, share, nextPack});
		
		ready = true;
	}

	@Override
	public void onAction() {
		super.onAction();
		App.background.onAction();
		// Each button's onAction must run before its onClick flag is read, so the flag reflects
		// the current frame.
		if (ready && readyForAction) {
			rate.onAction();
			if (rate.onClick){
				App.analytics("EndPack/Rate");
				modCommon.openMarket(Game.getContext(), "com.jalreto.game.WakeUp");
			}
			share.onAction();
			if (share.onClick){
				App.analytics("EndPack/Share");
				App.share();
			}
			nextPack.onAction();
			if (nextPack.onClick){
				App.analytics("EndPack/NextPack");
				// Once currentPack is at or past nbPacks the player is sent to pack selection;
				// otherwise the level chooser is first pointed at currentPack and then shown.
				if( modPreferences.currentPack>=PackManager.nbPacks ){
					setStage(App.Stage.ChoosePack);
				}else{
					App.chooseLevel.setWorld(modPreferences.currentPack);
					setStage(App.Stage.ChooseLevel);
				}
			}
		}
	}

	@Override
	public void onRender() {
		App.background.onRender();
		if (myOnRender()) {
			rate.onRender();
			share.onRender();
			nextPack.onRender();
			super.onRenderAfter();
		}
	}

	@Override
	public void onBackButton() {
		App.analytics("EndPack/BackButton");
		if( modPreferences.currentPack>=PackManager.nbPacks ){
			setStage(App.Stage.ChoosePack);
		}else{
			App.chooseLevel.setWorld(modPreferences.currentPack);
			setStage(App.Stage.ChooseLevel);
		}
	}
}
