package com.jalreto.game.WakeUp.wakeup;

import static org.junit.Assert.assertTrue;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.GameTestBase;
import com.jalreto.game.WakeUp.common.InGame;
import com.jalreto.game.WakeUp.common.PackManager;

import org.junit.Test;

public class TubeTest extends GameTestBase {
	/**
	 * The blob at the bottom left fires up-right into the tube, which turns the star up-left into
	 * the top-left hole; it must leave the other hole up-left too and wake the top blob, as the
	 * Generator assumes, not take a step rounded from where it met the tube.
	 */
	@Test
	public void aStarLeavesATubeForAHoleWithTheTubesStep() {
		start();
		Level level = new Level(new int[][][] {
				{ { 3 }, { 0, 0, 1, 1, 1, 1, 1, 1, 1, 1 }, null },
				{ null, { 4, 2 }, { 3 } },
				{ { 0, 1, 1, 1, 0, 1, 1, 1, 1, 1 }, null, null } });
		assertTrue(tapWins(level, 0, 2));
	}

	/** A hole with no partner lets the star out where it went in: the blob past it wakes. */
	@Test
	public void aStarGoesOnThroughALoneHole() {
		start();
		Level level = new Level(new int[][][] {
				{ { 0, 1, 1, 1, 1, 1, 0, 1, 1, 1 }, { 3 }, { 0, 0, 1, 1, 1, 1, 1, 1, 1, 1 } },
				{ null, null, null },
				{ null, null, null } });
		assertTrue(tapWins(level, 0, 0));
	}

	private static boolean tapWins(Level level, int x, int y) {
		PackManager.mode = PackManager.Mode.CHALLENGE;
		InGame.paused = false;
		App.playStage.won = false;
		level.get(x, y).onTouch();
		return framesUntilWon(level);
	}
}
