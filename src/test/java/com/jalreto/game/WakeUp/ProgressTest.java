/*
 * Calls modPreferences' score methods directly after a normal start and checks the stored best
 * scores, the pack and level reached and the stars a pack earns. Progress fields are set by hand
 * to place the player at a pack's last level.
 */
package com.jalreto.game.WakeUp;

import static org.junit.Assert.assertEquals;

import com.jalreto.game.WakeUp.common.PackManager;

import org.junit.Test;

/** modPreferences' challenge rules: best scores, progress, a pack's stars. */
public class ProgressTest extends GameTestBase {
	private static void assertProgress(int pack, int level) {
		assertEquals(pack, modPreferences.currentPack);
		assertEquals(level, modPreferences.currentLevel);
	}

	@Test
	public void setScoreKeepsTheBestScoreAndOnlyTheFurthestLevelMovesProgress() {
		start();
		// Level 0 of pack 0 is the furthest reached, so winning it moves progress to level 1; the
		// lower score of 40 afterwards is not stored.
		modPreferences.setScore(0, 0, 50, 9000);
		assertProgress(0, 1);
		modPreferences.setScore(0, 0, 40, 9000);
		assertEquals(50, modPreferences.getScore(0, 0));
		modPreferences.setScore(0, 0, 80, 9000);
		assertEquals(80, modPreferences.getScore(0, 0));
		assertProgress(0, 1);
	}

	@Test
	public void winningAPacksLastLevelOpensTheNextPackAndAfterTheLastPackAllAreDone() {
		start();
		modPreferences.currentPack = 3;
		modPreferences.currentLevel = 99;
		modPreferences.setScore(3, 99, 100, 9000);
		assertProgress(4, 0);
		// Pack 2 is behind the current pack 4, so its win leaves progress where it is.
		modPreferences.setScore(2, 99, 100, 9000);
		assertProgress(4, 0);
		modPreferences.currentPack = 19;
		modPreferences.currentLevel = 99;
		modPreferences.setScore(19, 99, 100, 9000);
		// Winning the last level of pack 19 makes the current pack equal nbPacks.
		assertProgress(PackManager.nbPacks, 0);
	}

	/** Scores every level of the pack 100, but one level the given score. */
	private static void scorePack(int pack, int level, long score) {
		for (int n = 0; n < 100; n++) {
			modPreferences.setScore(pack, n, n == level ? score : 100, 9000);
		}
	}

	@Test
	public void aPacksStarsAreTheFewestAmongItsLevels() {
		start();
		scorePack(2, 0, 100);
		assertEquals(3, modPreferences.getStars(2));
		scorePack(3, 40, 99);
		assertEquals(2, modPreferences.getStars(3));
		scorePack(4, 99, 65);
		assertEquals(1, modPreferences.getStars(4));
		// 32 is below the 33 needed for one star, and pack 6 has no scores, so both give 0.
		scorePack(5, 50, 32);
		assertEquals(0, modPreferences.getStars(5));
		assertEquals(0, modPreferences.getStars(6));
	}
}
