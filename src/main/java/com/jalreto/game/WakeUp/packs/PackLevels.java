package com.jalreto.game.WakeUp.packs;

import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.wakeup.Generator;

import java.util.Random;

/**
 * Makes a pack's 100 levels with the game's Generator from a fixed seed, so a pack is the same on
 * every start; modCommon.random is given back afterwards.
 */
class PackLevels {
	static int[][][][] make(long seed) {
		Random random = modCommon.random;
		modCommon.random = new Random(seed);
		int[][][][] levels = new int[100][][][];
		for (int i = 0; i < levels.length; i++) {
			Generator g;
			do {
				g = Generator.make();
			} while (g == null);
			levels[i] = g.map;
		}
		modCommon.random = random;
		return levels;
	}
}
