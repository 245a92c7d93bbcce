/*
 * Shows the quit confirmation screen. onEnter builds and places a title, yes and no buttons and an
 * other-games button. onAction polls those buttons each frame and acts on a click, and onRender
 * draws them over the shared background. The ready flag stays false until onEnter finishes, so
 * onAction never polls buttons that are not yet built.
 */
package com.jalreto.game.WakeUp.common;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.ui.MyButton;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.MySmallButton;
import com.jalreto.game.WakeUp.ui.Title;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.MMUSIA;

public class Quit extends MyGameStage {

	boolean ready = false;

	Title title;
	Button yes;
	Button no;
	Button otherGames;

	@Override
	public void onEnter() {
		ready = false;
		super.onEnter();
		App.background.setMenu();
		App.background.setInvisible();

		title = new Title(R.string.res_quit);
		yes = new MySmallButton(R.string.res_yes);
		no = new MySmallButton(R.string.res_no);

		otherGames = new MyButton(R.string.res_other_games);

		title.setY(App.scaleInt(95));
		// The bottom row sits one other-games button height plus a scaled 10 above the bottom
		// edge, and the other-games button goes one more of its own height plus a scaled 8 above
		// that row.
		int rowY = Game.getBufferHeight() - otherGames.getHeight() - App.scaleInt(10);
		yes.setY(rowY);
		no.setY(rowY);
		otherGames.setY(rowY - otherGames.getHeight() - App.scaleInt(8));

		final int m = App.scaleInt(10);
		yes.setX(m);
		// Yes is inset a scaled 10 from the left edge, and no is right-aligned the same distance
		// from the right edge.
		no.setX(Game.getBufferWidth() - no.getWidth() - m);

		App.showSquare();

		ready = true;
	}

	void layoutOnAction() {
		yes.onAction();
		no.onAction();
		otherGames.onAction();
	}

	@Override
	public void onLeave() {
		super.onLeave();
		// Undoes the showSquare call made in onEnter.
		App.hideSquare();
	}

	@Override
	public void onAction() {
		super.onAction();
		App.background.onAction();
		if (ready) {
			layoutOnAction();

			if (yes.onClick) {
				App.analytics("Quit/Yes");
				App.exit(Game.getContext());
			}

			if (no.onClick) {
				App.analytics("Quit/No");
				setStage(App.Stage.Home);
			}

			if (otherGames.onClick) {
				App.analytics("Quit/OtherGames");
				MMUSIA.launchBeforeExit(Game.getContext(), 999999);
			}
		}
	}

	@Override
	public void onRender() {
		App.background.onRender();
		if (super.myOnRender()) {

			title.onRender();
			yes.onRender();
			no.onRender();
			otherGames.onRender();
			super.onRenderAfter();
		}
	}

	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.Home);
	}

}
