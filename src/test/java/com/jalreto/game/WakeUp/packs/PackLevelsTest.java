/*
 * Checks the generated level packs: PackLevels.make gives the same levels on every call, pack 1
 * equals PackTuto.levels, and modCommon.random is left as found. It also checks that every level
 * of every pack can be won by tapping its target blobs.
 */
package com.jalreto.game.WakeUp.packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.GameTestBase;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.common.PackManager;
import com.jalreto.game.WakeUp.wakeup.Blob;
import com.jalreto.game.WakeUp.wakeup.Level;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class PackLevelsTest extends GameTestBase {
	@Test
	public void aPackIsTheSameOnEveryLoadAndTheRandomIsGivenBack() {
		start();
		Random random = modCommon.random;
		assertTrue(Arrays.deepEquals(PackTuto.levels, PackLevels.make(1)));
		assertTrue(Arrays.deepEquals(PackLevels.make(7), PackLevels.make(7)));
		// The same Random object is back in modCommon.random after the make calls.
		assertSame(random, modCommon.random);
		// 20 packs of 100 levels each.
		assertEquals(20, PackManager.all.length);
		assertEquals(100, PackManager.nbLevels);
	}

	/**
	 * Every level of every pack builds a board with blobs to tap, and tapping them, half a second
	 * apart, wins it: a level that can't be won would stop a player's progress for good.
	 */
	@Test
	public void everyLevelBuildsABoardThatTappingItsBlobsWins() {
		start();
		Random random = modCommon.random;
		// A seeded Random makes the board runs repeatable; the original is put back before the
		// assertion, so a failure still restores it.
		modCommon.random = new Random(0);
		PackManager.mode = PackManager.Mode.CHALLENGE;
		StringBuilder notWon = new StringBuilder();
		for (int pack = 0; pack < PackManager.nbPacks; pack++) {
			for (int n = 0; n < PackManager.nbLevels; n++) {
				Level level = new Level(PackManager.all[pack][n]);
				// won is cleared for each new board.
				App.playStage.won = false;
				assertTrue(level.nbTouch() > 0);
				frames(level, 20);
				for (Blob b : blobs(level)) {
					if (b.target_state) {
						b.onTouch();
						frames(level, 12);
					}
				}
				// Failures are collected instead of asserted at once, so one run lists every
				// unwinnable level as " pack P level N", one-based.
				if (!framesUntilWon(level)) {
					notWon.append(" pack ").append(pack + 1).append(" level ").append(n + 1);
				}
			}
		}
		modCommon.random = random;
		assertEquals("", notWon.toString());
	}
}
