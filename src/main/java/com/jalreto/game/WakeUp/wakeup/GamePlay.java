/*
 * Holds the active level, which it fetches from PackManager for App.playStage. It forwards update
 * and render calls to the level only when one is set, and times rendering in Time slot 3 even
 * while no level is loaded.
 */
package com.jalreto.game.WakeUp.wakeup;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.common.PackManager;
import com.jalreto.game.engine.GameObject;

public class GamePlay extends GameObject {

	public Level level;

	public void makeNewPuzzle() {
		level = PackManager.nextLevel(App.playStage);
	}

	public void retry() {
		PackManager.currentLevel--;
	}	
	@Override
	public void onAction() {
		if (level != null) {
			level.onAction();
		}
	}

	@Override
	public void onRender() {
		App.time.start("main", 3);
		if (level != null) {
			level.onRender();
		}
		App.time.stop(3);
	}
}
