package com.jalreto.game.WakeUp.packs;

/**
 * 100 levels made by the Generator from this pack's seed.
 */
public class PackTuto
{
	public static final int[][][][] levels = PackLevels.make(1);
}
