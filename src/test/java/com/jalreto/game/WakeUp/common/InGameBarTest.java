/*
 * Plays challenge pack 1, level 1 through taps and checks the bar's text and drawn clock, the
 * restart and solution dialogs, the pause overlay and leaving for another activity. Helpers read
 * shared state: InGame.infos for the clock, App.playStage's level for its blobs, the latest dialog
 * and the screen bitmap. Clock checks read the elapsed time across idle() calls: an unchanged
 * value means the clock is stopped. Every test starts the game and reaches the level before it
 * acts.
 */
package com.jalreto.game.WakeUp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.GameTestBase;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.wakeup.Blob;
import com.jalreto.game.WakeUp.wakeup.Level;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The in-game bar (clock, restart, solution) and the pause overlay, in challenge pack 1 level 1. */
public class InGameBarTest extends GameTestBase {
	/**
	 * One minute in milliseconds, for the "LastSolve" timestamps.
	 */
	static final long MINUTE = 60 * 1000L;

	/** Home -> Play -> Challenge -> pack 1 -> level 1. */
	void toFirstLevel() {
		// Four presses at x = 240, one for each step of the path above, ending on the play stage.
		for (int y : new int[] {400, 200, 180, 180}) {
			press(240, y);
		}
		assertSame(App.playStage, stage());
	}

	static long clock() {
		return InGame.infos.realElapsedTime();
	}

	static List<Blob> blobs() {
		return blobs(App.playStage.game.level);
	}

	static String states() {
		StringBuilder s = new StringBuilder();
		// Two digits per blob, state then target_state, so two equal strings mean every blob has
		// the same states.
		for (Blob b : blobs()) s.append(b.state ? 1 : 0).append(b.target_state ? 1 : 0).append(' ');
		return s.toString();
	}

	/** Pixels of the clock's place at the right end of the bar. */
	int[] clockPixels() {
		int[] p = new int[80 * 40];
		// Copies the 80 x 40 block whose top-left corner is (400, 55), using a row stride of 80.
		screen().getPixels(p, 0, 80, 400, 55, 80, 40);
		return p;
	}

	/** Red pixels (the solution hint) within 60 px of a blob. */
	static int redAround(Bitmap screen, Blob b) {
		int n = 0;
		for (int y = (int) b.y - 60; y < b.y + 60; y++) {
			for (int x = Math.max(0, (int) b.x - 60); x < Math.min(480, b.x + 60); x++) {
				int c = screen.getPixel(x, y);
				// Takes bits 16-23 as red, 8-15 as green and 0-7 as blue; a pixel counts when red
				// is above 180 and green and blue are both below 90.
				if ((c >> 16 & 0xFF) > 180 && (c >> 8 & 0xFF) < 90 && (c & 0xFF) < 90) n++;
			}
		}
		return n;
	}

	void click(int id) {
		latestDialog().findViewById(id).performClick();
		// Idles so that the click's effect, such as closing the dialog, has taken hold before the
		// test asserts.
		idle(200);
	}

	/** The square ad placeholder (the 250-wide view over the game). */
	View square() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			// The ad view is the TextView child of the content view whose layout width is
			// App.a(250); if none is found, the test fails.
			if (v instanceof TextView && v.getLayoutParams().width == App.a(250)) return v;
		}
		throw new AssertionError("no square ad view");
	}

	@Test
	public void barShowsPackLevelAndADrawnRunningClock() {
		start();
		toFirstLevel();
		assertEquals("Pack 1", App.hud.left);
		assertEquals("Level 1", App.hud.right);
		String before = App.hud.center;
		int[] drawnBefore = clockPixels();
		idle(3000);
		assertEquals(GameInfo.getTime(clock()), App.hud.center);
		assertNotEquals(before, App.hud.center);
		// Comparing pixels shows the clock was redrawn on screen, not just its string changed.
		assertFalse(java.util.Arrays.equals(drawnBefore, clockPixels()));
	}

	@Test
	public void restartStopsTheClockAndPutsEveryBlobBack() {
		start();
		toFirstLevel();
		String start = states();
		Blob first = blobs().get(0);
		tap(first.x, first.y);
		idle(1500);
		String played = states();
		assertNotEquals(start, played);

		// (30, 30) is the restart button; while its dialog is open the clock stays frozen, and
		// "don't restart" keeps the played states and lets the clock run again.
		tap(30, 30);
		assertEquals("Restart", dialogTitle().toString());
		long t = clock();
		idle(3000);
		assertEquals(t, clock());
		click(R.id.btnDontRestart);
		assertFalse(latestDialog().isShowing());
		assertEquals(played, states());
		assertTrue(clock() > t);

		tap(30, 30);
		click(R.id.btnRestart);
		assertFalse(latestDialog().isShowing());
		assertEquals(start, states());
	}

	@Test
	public void solutionHintsTheBlobsToTapAndTheWinScoresNothing() {
		start();
		toFirstLevel();
		// (450, 30) is the solution button; declining leaves infos.solved false.
		tap(450, 30);
		assertEquals("Solution", dialogTitle().toString());
		click(R.id.btnDontSolve);
		assertFalse(latestDialog().isShowing());
		assertFalse(InGame.infos.solved);

		tap(450, 30);
		click(R.id.btnSolve);
		idle(500);
		assertFalse(latestDialog().isShowing());
		assertTrue(InGame.infos.solved);
		// Accepting stores the current time under "LastSolve", so it must be within a minute of
		// now.
		long used = PreferenceManager.getDefaultSharedPreferences(activity).getLong("LastSolve", 0);
		assertTrue(Math.abs(System.currentTimeMillis() - used) < MINUTE);
		Bitmap shown = screen();
		List<Blob> toTap = new ArrayList<Blob>();
		for (Blob b : blobs()) {
			// Red pixels appear around a blob exactly when its target_state is true, so the hint
			// marks the blobs to tap.
			assertEquals(b.target_state, redAround(shown, b) > 0);
			if (b.target_state) toTap.add(b);
		}

		for (Blob b : toTap) {
			tap(b.x, b.y);
			idle(1000);
		}
		idle(1500);
		WonChallenge won = (WonChallenge) App.playStage.wonPuzzle.wonMode;
		// A win after using the solution shows the time placeholder and a score of 0.
		assertEquals("-- : --", won.time);
		assertEquals(0, won.score);
	}

	@Test
	public void oneSolutionEveryFiveMinutes() {
		// "LastSolve" four minutes back leaves one minute of the five-minute wait: the dialog
		// shows the wait text with "1" and freezes the clock until OK. Five minutes and one second
		// back brings the solve button back.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("LastSolve", System.currentTimeMillis() - 4 * MINUTE).commit();
		start();
		toFirstLevel();
		tap(450, 30);
		TextView info = latestDialog().findViewById(R.id.txtSolveInfo);
		assertEquals(activity.getString(R.string.solve_rule_wait, "1"), info.getText().toString());
		long t = clock();
		idle(2000);
		assertEquals(t, clock());
		click(R.id.btnOk);
		assertFalse(latestDialog().isShowing());
		assertFalse(InGame.infos.solved);
		assertTrue(clock() > t);

		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putLong("LastSolve", System.currentTimeMillis() - 5 * MINUTE - 1000).commit();
		restart();
		toFirstLevel();
		tap(450, 30);
		assertNotNull(latestDialog().findViewById(R.id.btnSolve));
	}

	@Test
	public void backPausesWithoutCountingTheTimeAndContinueResumes() {
		start();
		toFirstLevel();
		idle(1000);
		// Back pauses: the square ad shows and five idle seconds add nothing to the clock.
		back();
		assertTrue(InGame.paused);
		assertEquals(View.VISIBLE, square().getVisibility());
		long t = clock();
		idle(5000);
		assertEquals(t, clock());

		back();
		assertFalse(InGame.paused);
		idle(1000);
		// After one second of play the clock has gained between 1 and 3 seconds, so the paused
		// time was not counted.
		assertTrue(clock() > t + 1000 && clock() < t + 3000);

		back();
		t = clock();
		idle(2000);
		// (124, 727) is the continue button on the pause overlay; it hides the square ad.
		tap(124, 727);
		assertFalse(InGame.paused);
		assertEquals(View.GONE, square().getVisibility());
		assertTrue(clock() > t && clock() < t + 1500);
	}

	@Test
	public void quitLevelGoesBackToTheLevelList() {
		start();
		toFirstLevel();
		back();
		// (355, 727) is the quit button on the pause overlay.
		tap(355, 727);
		assertSame(App.chooseLevel, stage());
		assertFalse(InGame.paused);
	}

	@Test
	public void otherGamesAndBackKeepsTheBoardAndRunsTheClock() {
		start();
		toFirstLevel();
		Level level = App.playStage.game.level;
		back();
		// (240, 630) starts the more-games activity; controller.pause().resume() then plays the
		// return from it.
		tap(240, 630);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		controller.pause().resume();
		idle(600);
		assertSame(App.playStage, stage());
		assertSame(level, App.playStage.game.level);
		assertFalse(InGame.paused);
		assertEquals(View.GONE, square().getVisibility());
		long t = clock();
		idle(1000);
		assertTrue(clock() >= t + 1000);
	}

	@Test
	public void otherGamesFromTheMenuOutsideAGameLeavesTheNextGameItsBoard() {
		start();
		// Menu item 2 opens other games from outside a game; after the return, the next game still
		// gets its board.
		activity.onOptionsItemSelected(new RoboMenuItem(2));
		controller.pause().resume();
		idle(600);
		toFirstLevel();
		assertNotNull(App.playStage.game.level);
	}
}
