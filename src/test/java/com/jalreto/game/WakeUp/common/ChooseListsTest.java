/*
 * Checks which rows of the pack and level choice lists open, against challenge progress that the
 * helper sets to the zero-based pack index 2 and level index 5. It also checks what
 * PackManager.setLevel accepts and how many stars App.chooseLevel.getStar gives for a stored
 * score.
 */
package com.jalreto.game.WakeUp.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.GameTestBase;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Which rows of the pack and level lists are open, with progress at pack 3, level 6. */
public class ChooseListsTest extends GameTestBase {
	/**
	 * Progress is zero-based, so 2 and 5 mean pack 3, level 6.
	 */
	private void startAtPack3Level6() {
		start();
		modPreferences.currentPack = 2;
		modPreferences.currentLevel = 5;
	}

	@Test
	public void packRowsUpToTheCurrentPackOpenAndLaterOnesAreLocked() {
		startAtPack3Level6();
		App.setStage(App.Stage.ChoosePack);
		idle(600);
		ChoosePack packs = (ChoosePack) stage();
		// Index 3 is the fourth pack, one past the current pack index 2: it shows the unlock-rule
		// toast and leaves nextStage null, while index 2 opens the level list for that pack.
		packs.onSelect(3);
		idle(100);
		assertEquals(activity.getString(R.string.puzzle_pack_unlock_rule), ShadowToast.getTextOfLatestToast());
		assertNull(packs.nextStage);
		packs.onSelect(2);
		assertEquals(App.Stage.ChooseLevel, packs.nextStage);
		assertEquals(2, App.chooseLevel.selected_world);
	}

	@Test
	public void levelRowsOpenUpToTheReachedLevelOfTheCurrentPackAndAllOfAFinishedPack() {
		startAtPack3Level6();
		// setLevel returns true up to the reached level of the current pack (5 yes, 6 no), for any
		// level of an earlier pack (even 99), and false for a later pack.
		assertTrue(PackManager.setLevel(2, 5));
		assertFalse(PackManager.setLevel(2, 6));
		assertTrue(PackManager.setLevel(1, 99));
		assertFalse(PackManager.setLevel(3, 0));

		ChooseLevel levels = App.chooseLevel;
		levels.setWorld(2);
		// nb_todo is 5 for the current pack, at least 100 for a finished pack, and -1 for a locked
		// one, where selecting even row 0 shows the level unlock toast.
		assertEquals(5, levels.nb_todo);
		levels.setWorld(1);
		assertTrue(levels.nb_todo >= 100);
		levels.setWorld(3);
		assertEquals(-1, levels.nb_todo);
		levels.onSelect(0);
		idle(100);
		assertEquals(activity.getString(R.string.puzzle_level_unlock_rule), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPlayedLevelShowsOneStarAt33TwoAt66AndThreeAt100() {
		start();
		App.chooseLevel.setWorld(0);
		// Each threshold is tried just below and at its value: 32 gives 0 stars, 33 and 65 give 1,
		// 66 and 99 give 2, 100 gives 3.
		long[] scores = { 32, 33, 65, 66, 99, 100 };
		for (int level = 0; level < scores.length; level++) {
			modPreferences.setScore(0, level, scores[level], 9000);
		}
		int[] stars = new int[scores.length];
		for (int level = 0; level < scores.length; level++) {
			stars[level] = App.chooseLevel.getStar(level);
		}
		assertArrayEquals(new int[] { 0, 1, 1, 2, 2, 3 }, stars);
	}
}
