/*
 * Opens the mode menu from home and checks its progress and best-score labels, the lock below pack
 * 1 level 4, arcade's chain of difficulties and time attack's countdown, bonus and end screen.
 * modes() sets the zero-based challenge progress before Play is tapped, so the menu and its lock
 * reflect it. Bests stored through modPreferences are checked again after restart(), which shows
 * they are kept.
 */
package com.jalreto.game.WakeUp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.GameTestBase;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.Table;
import com.jalreto.game.WakeUp.wakeup.Level;
import com.jalreto.game.engine.Label;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Mode choice, arcade and time attack, played from the home screen. */
public class ModesTest extends GameTestBase {
	static final String UNLOCK = "Reach level 4 of pack 1 to unlock this mode.";

	/** From home, with challenge progress at (pack, level), zero-based, opens the mode menu. */
	ChooseMode modes(int pack, int level) {
		// Set before the Play tap so that the menu that opens reads this progress.
		modPreferences.currentPack = pack;
		modPreferences.currentLevel = level;
		tap(240, 410); // Play
		idle(300);
		return (ChooseMode) stage();
	}

	Object wonMode() {
		return App.playStage.wonPuzzle.wonMode;
	}

	/**
	 * Label's text field is read by reflection; the result is the left and right labels joined by
	 * a space.
	 */
	static String shown(Table t) throws Exception {
		Field f = Label.class.getDeclaredField("text");
		f.setAccessible(true);
		return f.get(t.left) + " " + f.get(t.right);
	}

	@Test
	public void modeMenuShowsProgressAndBests() throws Exception {
		start();
		modPreferences.setScoreArcade(1234);
		modPreferences.setMaxLevelTimeAttack(7);
		ChooseMode mode = modes(1, 5);
		// Progress (1, 5) is shown one-based as pack 2, level 6.
		assertEquals("Pack 2 Level 6", shown(mode.scoreChallenge));
		assertEquals("Score 1234", shown(mode.scoreArcade));
		assertEquals("Best level 7", shown(mode.scoreTimeAttack));
	}

	@Test
	public void modesAreLockedBelowLevel4OfPack1() {
		start();
		// (0, 2) is pack 1 level 3, still locked; (0, 3), level 4, is the first unlocked, and (1,
		// 0) in a later pack is open too.
		ChooseMode mode = modes(0, 2);
		tapOn(mode.arcade);
		assertEquals(UNLOCK, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		tapOn(mode.timeAttack);
		assertEquals(UNLOCK, ShadowToast.getTextOfLatestToast());
		assertSame(mode, stage());

		back();
		idle(300);
		mode = modes(0, 3);
		tapOn(mode.arcade);
		assertTrue(stage() instanceof ChooseHardness);
		// Two backs lead from the difficulty choice to home, where modes() taps Play again.
		back();
		idle(300);
		back();
		idle(300);
		mode = modes(1, 0);
		tapOn(mode.timeAttack);
		assertSame(App.playStage, stage());
	}

	@Test
	public void arcadeBoardIsWonAndTheNextDifficultyPlayed() throws Exception {
		start();
		tapOn(modes(0, 3).arcade);
		tapOn(((ChooseHardness) stage()).easy);
		assertSame(App.playStage, stage());
		assertEquals("Easy", App.hud.left);
		// Choosing hard on the win screen plays the next level, so currentLevel must rise by one.
		int level = PackManager.currentLevel;
		winBoard();
		WonArcade won = (WonArcade) wonMode();
		long score = Long.parseLong(won.score);
		// The first win's score becomes the stored best.
		assertEquals(score, modPreferences.getScoreArcade());

		tapOn(won.hard);
		idle(1000);
		assertNull(App.playStage.wonPuzzle);
		assertEquals("Hard", App.hud.left);
		assertEquals(level + 1, PackManager.currentLevel);
		winBoard();
		// The menu shows the larger of the two winning scores.
		long best = Math.max(score, Long.parseLong(((WonArcade) wonMode()).score));
		back();
		ChooseMode mode = (ChooseMode) stage();
		assertEquals("Score " + best, shown(mode.scoreArcade));

		tapOn(mode.arcade);
		tapOn(((ChooseHardness) stage()).medium);
		assertEquals("Medium", App.hud.left);
		back(); // pause
		// Exiting from the pause returns to the difficulty choice, and the best survives a
		// restart.
		tapOn(InGame.pause.exit);
		assertTrue(stage() instanceof ChooseHardness);

		restart();
		assertEquals(best, modPreferences.getScoreArcade());
	}

	@Test
	public void timeAttackCountsDownPlaysAndEndsWhenTimeRunsOut() throws Exception {
		start();
		tapOn(modes(0, 3).timeAttack);
		assertSame(App.playStage, stage());
		idle(1000);
		// One second in, back does not pause time attack and the full 60000 ms remains; two
		// seconds later the remaining time has dropped.
		back();
		assertFalse(InGame.paused);
		assertEquals(60000, PackManager.remainingTime());
		idle(2000);
		assertTrue(PackManager.remainingTime() < 60000);

		winBoard();
		WonTimeAttack won = (WonTimeAttack) wonMode();
		// The win screen shows the estimate as a "+" bonus and the remaining time as what is left.
		assertEquals("+" + GameInfo.getTime(PackManager.currentEstimation), won.bonus);
		assertEquals(GameInfo.getTime(PackManager.remainingTime), won.left);
		tapOn(won.next);
		idle(1000);
		assertEquals("Level 2", App.hud.right);
		assertFalse(InGame.infos.stopped);

		// Idling past the remaining time ends the run; level and best level are "1", the one board
		// won, and retry starts over at level 1 with 60000 ms.
		idle(PackManager.remainingTime() + 2500);
		WonTimeAttackEnd end = (WonTimeAttackEnd) wonMode();
		assertEquals("1", end.level);
		assertEquals("1", end.bestLevel);
		tapOn(end.retry);
		idle(1000);
		assertEquals("Level 1", App.hud.right);
		assertEquals(60000, PackManager.remainingTime());

		restart();
		assertEquals(1, modPreferences.getMaxLevelTimeAttack());
	}

	@Test
	public void timeAttackBonusIsTheEstimateUnlessSolvedAndTimeRunsOutPastZero() throws Exception {
		start();
		tapOn(modes(0, 3).timeAttack);
		idle(3000);
		winBoard();
		// A win adds the estimate to the total: total = 60000 + estimate, and used = total -
		// remaining is the play time, here about 3 s, so between 0 and 10 s.
		assertEquals(60000 + PackManager.currentEstimation, PackManager.totalTime);
		long used = 60000 + PackManager.currentEstimation - PackManager.remainingTime;
		assertTrue(used > 0 && used < 10000);
		tapOn(((WonTimeAttack) wonMode()).next);
		idle(1000);

		long total = PackManager.totalTime;
		long left = PackManager.remainingTime();
		tap(444, 40); // help
		// A board won with the solution adds no bonus: it shows "+00:00", the total stays the same
		// and the remaining time only falls.
		latestDialog().findViewById(R.id.btnSolve).performClick();
		winBoard();
		assertEquals("+00:00", ((WonTimeAttack) wonMode()).bonus);
		assertEquals(total, PackManager.totalTime);
		assertTrue(PackManager.remainingTime < left);
		tapOn(((WonTimeAttack) wonMode()).next);
		idle(1000);

		// Leaves half a second; the three paused seconds don't use it, the end screen is still
		// absent 600 ms after resuming and shown 600 ms later, with level "2" as the new best.
		PackManager.remainingTime = InGame.infos.realElapsedTime() + 500;
		back(); // the pause stops the clock
		idle(3000);
		back();
		idle(600);
		assertNull(App.playStage.wonPuzzle);
		idle(600);
		WonTimeAttackEnd end = (WonTimeAttackEnd) wonMode();
		assertEquals("2", end.level);
		assertEquals(2, modPreferences.getMaxLevelTimeAttack());
	}

	@Test
	public void bestScoresAreKeptOnlyWhenHigher() throws Exception {
		start();
		// Higher bests are set first, so the lower results reached below must not replace them.
		modPreferences.setScoreArcade(1000000);
		modPreferences.setMaxLevelTimeAttack(5);
		tapOn(modes(0, 3).arcade);
		tapOn(((ChooseHardness) stage()).easy);
		winBoard();
		assertEquals(1000000, modPreferences.getScoreArcade());
		back();
		idle(300);
		tapOn(((ChooseMode) stage()).timeAttack);
		idle(3000);
		// Zero remaining time ends the time-attack run; the end screen still shows best level 5.
		PackManager.remainingTime = 0;
		idle(2500);
		assertEquals("5", ((WonTimeAttackEnd) wonMode()).bestLevel);
		back();
		ChooseMode mode = (ChooseMode) stage();
		assertEquals("Score 1000000", shown(mode.scoreArcade));
		assertEquals("Best level 5", shown(mode.scoreTimeAttack));
	}
}
