/*
 * Holds the mode, pack and level position as static state and turns it into the next Level.
 * Challenge levels come from the fixed table all, while arcade and time-attack levels are
 * generated at a difficulty. nextLevel advances currentLevel before building, so setLevel and
 * startTimeAttack store one less than the level to play. wonLevel records scores and, in time
 * attack, turns the level's estimate into extra time; the remaining-time readers subtract the live
 * elapsed time kept in InGame.infos.
 */
package com.jalreto.game.WakeUp.common;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.packs.Pack02;
import com.jalreto.game.WakeUp.packs.Pack03;
import com.jalreto.game.WakeUp.packs.Pack04;
import com.jalreto.game.WakeUp.packs.Pack05;
import com.jalreto.game.WakeUp.packs.Pack06;
import com.jalreto.game.WakeUp.packs.Pack07;
import com.jalreto.game.WakeUp.packs.Pack08;
import com.jalreto.game.WakeUp.packs.Pack09;
import com.jalreto.game.WakeUp.packs.Pack10;
import com.jalreto.game.WakeUp.packs.Pack11;
import com.jalreto.game.WakeUp.packs.Pack12;
import com.jalreto.game.WakeUp.packs.Pack13;
import com.jalreto.game.WakeUp.packs.Pack14;
import com.jalreto.game.WakeUp.packs.Pack15;
import com.jalreto.game.WakeUp.packs.Pack16;
import com.jalreto.game.WakeUp.packs.Pack17;
import com.jalreto.game.WakeUp.packs.Pack18;
import com.jalreto.game.WakeUp.packs.Pack19;
import com.jalreto.game.WakeUp.packs.Pack20;
import com.jalreto.game.WakeUp.packs.PackTuto;
import com.jalreto.game.WakeUp.wakeup.Generator;
import com.jalreto.game.WakeUp.wakeup.Level;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public class PackManager {

	public enum Mode {
		CHALLENGE, ARCADE, TIMEATTACK
	};

	public static Mode mode = Mode.ARCADE;
	public static int currentPack = 0;
	public static int currentLevel = -1;
	static public long currentEstimation;

	/**
	 * Builds a path such as "WakeUp/Game/CHALLENGE/world_1/level_5/won" for pack 0, level 4;
	 * arcade puts the difficulty first, as in "EASY/won". Errors are printed, not thrown, so
	 * tracking never interrupts play.
	 */
	public static void analytics(String tag) {
		try {
			if (mode == Mode.ARCADE) {
				tag = diff + "/" + tag;
			} else if (mode == Mode.CHALLENGE) {
				tag = "world_" + (currentPack + 1) + "/level_"
						+ (currentLevel + 1) + "/" + tag;
			} else if (mode == Mode.TIMEATTACK) {
				tag = "level_" + (currentLevel + 1) + "/" + tag;
			}
			GoogleAnalytics.trackAndDispatch("WakeUp/Game/" + mode + "/" + tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public enum Difficulty {
		EASY, MEDIUM, HARD
	};

	static Difficulty diff = Difficulty.EASY;

	/**
	 * The level is reset only when the mode changes, so the arcade level count carries on across
	 * difficulty changes.
	 */
	public static void setDifficulty(Difficulty d) {
		if (mode != Mode.ARCADE) {
			mode = Mode.ARCADE;
			currentLevel = -1;
		}
		diff = d;
	}

	public static boolean isTimeAttack() {
		return mode == Mode.TIMEATTACK;
	}

	public static long totalTime;
	public static long remainingTime;

	public static String totalTime() {
		return GameInfo.getTime(totalTime);
	}

	/**
	 * Unlike remainingTime(), this is not clamped, so InGame can see the run go past -1000 ms and
	 * end it.
	 */
	public static long fullRemainingTime() {
		long t = remainingTime;
		if (!InGame.infos.stopped) {
			t -= InGame.infos.realElapsedTime();
		}
		return t;
	}
	public static long remainingTime() {
		long t = remainingTime;
		if (!InGame.infos.stopped) {
			t -= InGame.infos.realElapsedTime();
		}
		return Math.max(0, t);
	}

	public static String getRemainingTime() {
		long t = remainingTime;
		t -= InGame.infos.realElapsedTime();
		return GameInfo.getTime(Math.max(0, t));
	}

	/**
	 * The estimate, in milliseconds, is the time bonus for the current level and drops to 0 once
	 * the puzzle is solved.
	 */
	public static long timeEstimation() {
		return InGame.infos.solved ? 0 : currentEstimation;
	}

	/**
	 * A run starts with 60 s, and level -1 makes the first nextLevel give level 0. The clock is
	 * paused and the countdown flag cleared so InGame's countdown plays first.
	 */
	public static void startTimeAttack() {
		mode = Mode.TIMEATTACK;
		currentLevel = -1;
		remainingTime = 60 * 1000L;
		totalTime = remainingTime;
		App.playStage.animTAfinished = false;
		InGame.infos.onPause();
	}

	public static void looseTimeAttack() {
		analytics("lost");
	}

	/**
	 * Pack and level are clamped into the table, so (25, 3) with 20 packs becomes pack 19. A level
	 * past the player's saved progress returns false and leaves the position unchanged. Otherwise
	 * level - 1 is stored because nextLevel increments first.
	 */
	public static boolean setLevel(int pack, int level) {
		mode = Mode.CHALLENGE;
		if (pack < 0) {
			pack = 0;
		}
		if (pack >= nbPacks) {
			pack = nbPacks - 1;
		}
		if (level < 0) {
			level = 0;
		}
		if (level >= nbLevels) {
			level = nbLevels - 1;
		}
		if (pack > modPreferences.currentPack
				|| (pack == modPreferences.currentPack && level > modPreferences.currentLevel)) {
			return false;
		}
		currentPack = pack;
		currentLevel = (level - 1);
		return true;

	}

	public static void wonLevel(long score, long time) {
		modPreferences.prefGameCount++;
		switch (mode) {
		case CHALLENGE:
			modPreferences.setScore(currentPack, currentLevel, score, time);
			break;
		case ARCADE:
			modPreferences.setScoreArcade(score);
			break;
		case TIMEATTACK:
			long bonus = timeEstimation();
			// With 40000 ms left, a 12000 ms estimate and 9000 ms elapsed, 43000 ms remain.
			// elapsedTime is then zeroed for the next level.
			remainingTime += bonus - InGame.infos.elapsedTime;
			totalTime += bonus;
			InGame.infos.elapsedTime = 0;
			modPreferences.setMaxLevelTimeAttack(currentLevel);
			break;
		}
		analytics("won");
	}

	/**
	 * The do-while raises currentLevel by at least one and past any negative value, so -1 becomes
	 * 0. Time-attack levels 0–1 are easy, 2–7 medium and 8 onward hard.
	 */
	public static Level nextLevel(InGame game) {
		do {
			currentLevel++;
		} while (currentLevel < 0);
		Level l;
		switch (mode) {
		case ARCADE:
			return nextNewLevel(game);
		case TIMEATTACK:
			if (currentLevel < 2) {
				diff = Difficulty.EASY;
			} else if (currentLevel < 8) {
				diff = Difficulty.MEDIUM;
			} else {
				diff = Difficulty.HARD;
			}
			return nextNewLevel(game);
		default:
			// While the player is in their furthest pack, the saved level rises to this one.
			if (currentPack == modPreferences.currentPack) {
				modPreferences.currentLevel = Math.max(currentLevel,
						modPreferences.currentLevel);
			}
			// Past the last level the position wraps to level 0 of the next pack, or pack 0 after
			// the last. The next pack is unlocked if this was the furthest, and "end of pack" is
			// thrown, which InGame.onEnter turns into the pack-end screen.
			if (currentLevel >= nbLevels) {
				currentLevel = 0;
				int p = currentPack;
				currentPack = (currentPack + 1) % nbPacks;
				if (p == modPreferences.currentPack) {
					modPreferences.currentLevel = currentLevel;
					modPreferences.currentPack = p + 1;
				}
				throw new RuntimeException("end of pack");
			} else {
				l = new Level(all[currentPack][currentLevel]);
			}
			currentEstimation = (int) (1000f * l.difficulty());
		}
		return l;
	}

	/**
	 * Easy boards have 4–6 rows, 2–3 columns and an all-zero nb. Medium uses 9 rows, 3–5 columns
	 * and a random nb, and hard uses 9 rows and 4–6 columns. The estimate is 1000 × the level's
	 * difficulty.
	 */
	private static Level nextNewLevel(InGame game) {
		int rows, cols;
		int d = 2;
		int[] nb = new int[6];
		Level l;

		rows = 4 + modCommon.random.nextInt(3);
		cols = d + modCommon.random.nextInt(2);
		switch (diff) {
		default:
		case EASY:
			break;
		case MEDIUM:
			rows = 9;
			cols = 3 + modCommon.random.nextInt(3);
			nb = Generator.random_nb();
			break;
		case HARD:
			rows = 9;
			cols = 4 + modCommon.random.nextInt(3);
			nb = Generator.random_nb();
			break;
		}
		l = Generator.make(rows, cols, nb).getLevel();
		currentEstimation = (int) (1000f * l.difficulty());
		return l;
	}

	/**
	 * In arcade, back leads to the mode chooser after a win and to the difficulty chooser during
	 * play.
	 */
	static public App.Stage onBackButton() {
		App.Stage to;
		switch (mode) {
		default:
		case ARCADE:
			to = App.playStage.wonPuzzle != null ? App.Stage.ChooseMode
					: App.Stage.ChooseHardness;
			break;
		case TIMEATTACK:
			to = App.Stage.ChooseMode;
			break;
		case CHALLENGE:
			to = App.Stage.ChooseLevel;
		}
		return to;
	}

	/**
	 * Indexed by pack and then level; each entry is the data handed to the Level constructor.
	 * nbLevels is taken from the first pack and used as the level count of every pack.
	 */
	public static int[][][][][] all = { PackTuto.levels, Pack02.levels,
			Pack03.levels, Pack04.levels, Pack05.levels, Pack06.levels,
			Pack07.levels, Pack08.levels, Pack09.levels, Pack10.levels,
			Pack11.levels, Pack12.levels, Pack13.levels, Pack14.levels,
			Pack15.levels, Pack16.levels, Pack17.levels, Pack18.levels,
			Pack19.levels, Pack20.levels };

	public static int nbPacks = all.length;
	public static int nbLevels = all[0].length;
}
