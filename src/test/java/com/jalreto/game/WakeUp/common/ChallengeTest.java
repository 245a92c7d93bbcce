/*
 * Plays challenge mode through its screens from a fresh start: the pack list, the level list, a
 * board won by tapping the blobs the tutorial marks, the win screen, and EndPack after a pack's
 * last level. List rows are tapped where Choose draws them, from its top margin, 80-unit rows and
 * scroll. Progress is set by hand in modPreferences to reach later levels, and PackManager's
 * current pack and level show what was loaded.
 */
package com.jalreto.game.WakeUp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.GameTestBase;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.engine.Sound;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** Challenge mode as a player goes through it: Home, Challenge, packs, levels, the board, the win. */
public class ChallengeTest extends GameTestBase {
	/** A fresh start (no progress), then Play and Challenge. */
	private void openPacks() {
		start();
		// Play on Home, then Challenge on ChooseMode.
		press(240, 400);
		press(240, 200);
	}

	/** Taps row i of the list on screen, where it is drawn at the list's scroll. */
	private void tapRow(int i) {
		Choose list = (Choose) stage();
		// Row i's middle is marginTop plus i rows of 80 units, less the scroll, plus half a row;
		// with a 480-wide buffer and no scroll, row 2 is at marginTop + 200.
		press(240, list.marginTop + i * App.scaleInt(80) - list.scrollY + App.scaleInt(40));
	}

	private WonChallenge winScreen() {
		// The win screen's mode object, cast to reach the challenge-only fields.
		return (WonChallenge) App.playStage.wonPuzzle.wonMode;
	}

	@Test
	public void packListOpensReachedPacksAndTellsTheRuleForLaterOnes() {
		openPacks();
		assertTrue(stage() instanceof ChoosePack);
		assertEquals(20, ((Choose) stage()).nb_elements);
		// With no progress only pack 0 opens, so row 1 shows the unlock rule and stays on the
		// list.
		tapRow(1);
		assertEquals(activity.getString(R.string.puzzle_pack_unlock_rule), ShadowToast.getTextOfLatestToast());
		assertTrue(stage() instanceof ChoosePack);
		tapRow(0);
		assertSame(App.chooseLevel, stage());
		assertEquals(0, App.chooseLevel.selected_world);
		assertEquals(100, App.chooseLevel.nb_elements);
	}

	@Test
	public void draggingScrollsThePackListAndAFlingKeepsItMoving() {
		openPacks();
		Choose list = (Choose) stage();
		// A 200-pixel upward drag scrolls at least that far, and the fling keeps the list moving
		// for the next second.
		drag(240, 600, 240, 400);
		float released = list.scrollY;
		assertTrue(released >= 200);
		idle(1000);
		assertTrue(list.scrollY > released + 50);
		assertTrue(stage() instanceof ChoosePack);
	}

	@Test
	public void levelListStartsReachedLevelsAndTellsTheRuleForLaterOnes() {
		openPacks();
		// Level 2 is the furthest reached, so row 3 is locked and row 2 starts the board.
		modPreferences.currentLevel = 2;
		tapRow(0);
		tapRow(3);
		assertEquals(activity.getString(R.string.puzzle_level_unlock_rule), ShadowToast.getTextOfLatestToast());
		assertSame(App.chooseLevel, stage());
		tapRow(2);
		assertSame(App.playStage, stage());
		assertEquals(0, PackManager.currentPack);
		assertEquals(2, PackManager.currentLevel);
	}

	@Test
	public void tappingTheBlobsTheHandPointsAtWinsTheLevel() {
		openPacks();
		tapRow(0);
		tapRow(0);
		// Pack 0, level 0 shows the tutorial hand and has blobs to touch.
		assertNotNull(App.playStage.tutorial);
		assertTrue(App.playStage.game.level.nbTouch() > 0);
		winBoard();
		assertTrue(App.playStage.won);
		assertNotNull(App.playStage.wonPuzzle);
	}

	@Test
	public void winScreenCountsUpToTheScoreWithStarsAndRetryAndNextPlayTheLevels() throws Exception {
		Field pool = Sound.class.getDeclaredField("pool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
		openPacks();
		tapRow(0);
		tapRow(0);
		sounds.clearPlayed();
		winBoard();
		WonChallenge won = winScreen();
		// Right after the win the shown score is still counting up; 2.5 s later it equals the
		// score.
		assertTrue(won.showedScore < won.score);
		idle(2500);
		assertTrue(won.score >= 100);
		assertEquals(won.score, won.showedScore);
		assertEquals(3, won.stars.length);
		// A score of 100 or more lights all three stars, with their sounds.
		assertTrue(won.showed_stars[0] && won.showed_stars[1] && won.showed_stars[2]);
		assertTrue(sounds.wasResourcePlayed(R.raw.snd_star1) && sounds.wasResourcePlayed(R.raw.snd_star3));
		// The win is saved as the best score and opens level 1.
		assertEquals(won.score, modPreferences.getScore(0, 0));
		assertEquals(1, modPreferences.currentLevel);

		// Retry reloads level 0; after winning it again, Next loads level 1.
		tapOn(won.retry);
		idle(1000);
		assertNull(App.playStage.wonPuzzle);
		assertEquals(0, PackManager.currentLevel);
		winBoard();
		idle(1000);
		tapOn(winScreen().next);
		idle(1000);
		assertNull(App.playStage.wonPuzzle);
		assertEquals(1, PackManager.currentLevel);
		assertTrue(App.playStage.game.level.nbTouch() > 0);
	}

	@Test
	public void nextOnAPacksLastLevelOpensEndPackWhoseButtonsRateShareAndOpenTheNextPack() {
		openPacks();
		// With progress at level 99, the last row can be played.
		modPreferences.currentLevel = 99;
		tapRow(0);
		tapRow(99);
		assertEquals(99, PackManager.currentLevel);
		winBoard();
		idle(1000);
		tapOn(winScreen().next);
		// Next past level 99 opens EndPack, and progress has already moved to pack 1.
		EndPack end = (EndPack) stage();
		assertEquals(1, modPreferences.currentPack);

		// Rate opens the store link, share opens a chooser around a send intent, and next pack
		// opens pack 1's level list.
		tapOn(end.rate);
		assertEquals("market://details?id=com.jalreto.game.WakeUp", nextStartedActivity().getDataString());
		tapOn(end.share);
		Intent chooser = nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
		tapOn(end.nextPack);
		assertSame(App.chooseLevel, stage());
		assertEquals(1, App.chooseLevel.selected_world);
		tapRow(0);
		assertSame(App.playStage, stage());
		assertEquals(1, PackManager.currentPack);
	}

	/** Coming back to the game loads the next level; past the pack's last one that is EndPack. */
	@Test
	public void comingBackToAPacksLastLevelOpensEndPack() {
		openPacks();
		modPreferences.currentLevel = 99;
		tapRow(0);
		tapRow(99);
		// Nothing is won before the pause; the resume alone moves both progress and PackManager to
		// pack 1.
		controller.pause().resume();
		idle(600);
		assertTrue(stage() instanceof EndPack);
		assertEquals(1, modPreferences.currentPack);
		assertEquals(1, PackManager.currentPack);
	}

	@Test
	public void onceEveryPackIsDoneEndPackGoesBackToThePackList() {
		start();
		// nbPacks as the current pack means every pack is done.
		modPreferences.currentPack = PackManager.nbPacks;
		App.setStage(App.Stage.EndPack);
		idle(600);
		back();
		assertTrue(stage() instanceof ChoosePack);
	}

	@Test
	public void progressAndScoresSurviveARestart() {
		openPacks();
		tapRow(0);
		tapRow(0);
		winBoard();
		long score = modPreferences.getScore(0, 0);
		// restart reloads the preferences, so the score and level 1 come back, and row 1 opens the
		// board.
		restart();
		assertEquals(score, modPreferences.getScore(0, 0));
		press(240, 400);
		press(240, 200);
		tapRow(0);
		tapRow(1);
		assertSame(App.playStage, stage());
		assertEquals(1, PackManager.currentLevel);
	}
}
