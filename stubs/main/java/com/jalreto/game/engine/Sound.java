/*
 * Stand-in for the maker's engine sound (see Game): a res/raw sound played through a shared
 * SoundPool, unless sound is switched off.
 */
package com.jalreto.game.engine;

import android.media.AudioAttributes;
import android.media.SoundPool;

public class Sound {
	/** Off: play() does nothing. */
	public static boolean enabled = true;
	private static SoundPool pool;
	private final int soundId;

	public Sound(int rawId) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		}
		soundId = pool.load(Game.getContext(), rawId, 1);
	}

	public void play() {
		if (enabled) {
			pool.play(soundId, 1f, 1f, 0, 0, 1f);
		}
	}
}
