/*
 * Draws the pause screen with continue, quit-level and other-games buttons, swapping the banner ad
 * for the square ad while it is open. InGame calls onEnter and onLeave as pause toggles and
 * forwards onAction and onRender each frame. Continue goes back through InGame.onBackButton, so
 * the clock and overlay are undone in one place.
 */
package com.jalreto.game.WakeUp.common;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.activities.MainActivity;
import com.jalreto.game.WakeUp.ui.Background;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.MySmallButton;
import com.jalreto.game.WakeUp.ui.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.MMUSIA;

public class Pause extends MyGameStage {

	Button play, exit, otherGames;
	Title title;
	/**
	 * Stays false while onEnter builds the buttons, and onAction and onRender return early until
	 * it is true.
	 */
	boolean ready = false;

	@Override
	public void onEnter() {
		ready = false;
		super.onEnter();
		title = new Title(R.string.res_pause);
		// buttons
		play = new MySmallButton(R.string.res_continue);
		exit = new MySmallButton(R.string.res_quit_level);
		otherGames = new MyButton(R.string.res_other_games);

		title.setY(App.a(95));

		// Continue and exit share a bottom row, with continue at the left margin and exit aligned
		// to the right; the other-games button sits one row above with an 8-unit gap.
		int rowY = Game.getBufferHeight() - otherGames.getHeight()
				- App.a(10);
		play.setY(rowY);
		exit.setY(rowY);
		otherGames.setY(rowY - otherGames.getHeight() - App.a(8));

		int m = App.a(10);

		play.setX(m);
		exit.setX(Game.getBufferWidth() - exit.getWidth() - m);

		App.hideBanner();
		App.showSquare();
		ready = true;
	}

	@Override
	public void onLeave() {
		super.onLeave();
		App.hideSquare();
		App.showBanner();
	}

	@Override
	public void onAction() {
		super.onAction();
		if (!ready || !readyForAction) {
			return;
		}
		play.onAction();
		exit.onAction();
		otherGames.onAction();
		if (play.onClick) {
			App.analytics("Pause/Continue");
			super.goingBack(false);
			App.playStage.onBackButton();
		} else if (exit.onClick) {
			// paused is cleared here because this path leaves the game without going through
			// InGame.onBackButton.
			super.goingBack(true);
			App.analytics("Pause/Exit");
			InGame.paused = false;
			setStage(PackManager.onBackButton(), true);
		} else if (otherGames.onClick) {
			// The flag makes InGame.onEnter resume the current puzzle on return instead of
			// building a new one.
			MainActivity.fromMMUSIA = true;
			App.analytics("Pause/OtherGames");
			MMUSIA.launchBeforeExit(Game.getContext(), 999999);
		}
	}

	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	public void onRender() {
		if (!ready) {
			return;
		}
		// While t is above zero and no next stage is set, the background fades with alpha 255 × (1
		// − t), so t = 0.25 gives 191.
		if (t > 0f && nextStage == null) {
			int alpha = (int) (255f * (1f - t));
			Game.drawBitmapAlpha(Background.background, 0, 0, alpha);
		} else {
			Game.drawBitmap(Background.background);
		}

		if (!super.myOnRender()) {
			return;
		}
		
		title.onRender();
		play.onRender();
		exit.onRender();
		otherGames.onRender();
		super.onRenderAfter();
	}

}
