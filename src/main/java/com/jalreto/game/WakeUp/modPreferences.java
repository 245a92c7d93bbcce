package com.jalreto.game.WakeUp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.WakeUp.common.PackManager;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sound;

/**
 * The player's settings, progress and best scores, kept in the default SharedPreferences.
 */
public class modPreferences {
	/** One solution may be used every SOLVE_WAIT_MS. */
	static final long SOLVE_WAIT_MS = 5 * 60 * 1000L;

	public static String prefLastVersion = "";
	public static int prefGameCount;
	public static int prefAskedMarketCount;
	public static boolean prefAsk4RateNeverAskAgain;
	public static boolean sound = true;
	/** Challenge progress: the furthest pack, and level in it, reached. */
	public static int currentPack;
	public static int currentLevel;
	static long lastSolve;
	static SharedPreferences prefs;

	public static void LoadPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefLastVersion = prefs.getString("LastVersion", "");
		prefGameCount = prefs.getInt("GameCount", 0);
		prefAskedMarketCount = prefs.getInt("AskedMarketCount", 0);
		prefAsk4RateNeverAskAgain = prefs.getBoolean("Ask4RateNeverAskAgain", false);
		sound = prefs.getBoolean("Sound", true);
		currentPack = prefs.getInt("CurrentPack", 0);
		currentLevel = prefs.getInt("CurrentLevel", 0);
		lastSolve = prefs.getLong("LastSolve", 0);
		Sound.enabled = sound;
	}

	/** Writes all but LastVersion, which MainActivity writes itself. */
	public static void savePreferences(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
			.putInt("GameCount", prefGameCount)
			.putInt("AskedMarketCount", prefAskedMarketCount)
			.putBoolean("Ask4RateNeverAskAgain", prefAsk4RateNeverAskAgain)
			.putBoolean("Sound", sound)
			.putInt("CurrentPack", currentPack)
			.putInt("CurrentLevel", currentLevel)
			.putLong("LastSolve", lastSolve)
			.commit();
	}

	/** Applies the sound setting and saves. */
	public static void actualize() {
		Sound.enabled = sound;
		savePreferences(Game.getContext());
	}

	static void save(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	/**
	 * Keeps the best score of the level; winning the furthest level reached opens the next one,
	 * and past a pack's last level the first level of the next pack.
	 */
	public static void setScore(int pack, int level, long score, long time) {
		if (score > getScore(pack, level)) {
			save("Score_" + pack + "_" + level, score);
		}
		if (pack == currentPack && level >= currentLevel) {
			currentLevel = level + 1;
			if (currentLevel >= PackManager.nbLevels) {
				currentLevel = 0;
				currentPack++;
			}
		}
		savePreferences(Game.getContext());
	}

	public static long getScore(int pack, int level) {
		return prefs.getLong("Score_" + pack + "_" + level, 0);
	}

	/** The fewest stars (33, 66 and 100 points each give one) among the pack's levels. */
	public static int getStars(int pack) {
		int stars = 3;
		for (int level = 0; level < PackManager.nbLevels; level++) {
			long score = getScore(pack, level);
			stars = Math.min(stars, score >= 100 ? 3 : score >= 66 ? 2 : score >= 33 ? 1 : 0);
		}
		return stars;
	}

	public static void setScoreArcade(long score) {
		if (score > getScoreArcade()) {
			save("ScoreArcade", score);
		}
		savePreferences(Game.getContext());
	}

	public static long getScoreArcade() {
		return prefs.getLong("ScoreArcade", 0);
	}

	public static void setMaxLevelTimeAttack(int level) {
		if (level > getMaxLevelTimeAttack()) {
			save("MaxLevelTimeAttack", level);
		}
		savePreferences(Game.getContext());
	}

	public static int getMaxLevelTimeAttack() {
		return (int) prefs.getLong("MaxLevelTimeAttack", 0);
	}

	/** True when the last solution was used at least five minutes ago. */
	public static boolean solve() {
		return System.currentTimeMillis() - lastSolve >= SOLVE_WAIT_MS;
	}

	public static void hasSolve() {
		lastSolve = System.currentTimeMillis();
		savePreferences(Game.getContext());
	}

	/** Whole minutes, at least 1, until the next solution may be used. */
	public static long timeLeft() {
		long ms = SOLVE_WAIT_MS - (System.currentTimeMillis() - lastSolve);
		return Math.max(1, (ms + 59999) / 60000);
	}
}
