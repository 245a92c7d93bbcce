package com.jalreto.game.WakeUp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalreto.game.WakeUp.activities.MainActivity;
import com.jalreto.game.WakeUp.wakeup.Blob;
import com.jalreto.game.WakeUp.wakeup.Level;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;
import com.jalreto.phone.Phone;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts MainActivity as the program does and drives it as a player would: taps, drags, back and
 * time (the game's frames run on the main looper). Coordinates are screen pixels, 480x800.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	/** Starts a new MainActivity and lets its first stage settle. */
	protected void start() {
		MainActivity.fromMMUSIA = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(600);
	}

	/** Ends the running activity and starts a new one in the same process. */
	protected void restart() {
		controller.pause().stop().destroy();
		start();
	}

	protected static void idle(long ms) {
		Phone.idle(ms);
	}

	/** Taps, then waits for a stage change's transition to end. */
	protected void tap(float x, float y) {
		Phone.tap(activity, x, y);
		idle(600);
	}

	/** Taps, then waits for a menu's leave and enter transitions (400 ms each). */
	protected void press(float x, float y) {
		tap(x, y);
		idle(400);
	}

	/** Presses the middle of o. */
	protected void tapOn(GameObject o) {
		press(o.getX() + o.getW() / 2f, o.getY() + o.getH() / 2f);
	}

	/** The board's blobs, row by row. */
	protected static List<Blob> blobs(Level level) {
		List<Blob> blobs = new ArrayList<Blob>();
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 3; x++) {
				if (level.get(x, y) instanceof Blob) blobs.add((Blob) level.get(x, y));
			}
		}
		return blobs;
	}

	/** Runs the board's frames (stars flying, blobs toggling) without the stage around it. */
	protected static void frames(Level level, int n) {
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(40));
			level.onAction();
		}
	}

	/** Runs the board's frames until it is won, for at most 8 seconds; true once won. */
	protected static boolean framesUntilWon(Level level) {
		for (int i = 0; i < 200 && !App.playStage.won; i++) {
			frames(level, 1);
		}
		return App.playStage.won;
	}

	/** Taps each blob still to tap (where the tutorial hand points) until the board is won, then waits for the win screen. */
	protected void winBoard() {
		for (Blob b : blobs(App.playStage.game.level)) {
			if (b.target_state && !App.playStage.won) {
				tap(b.x, b.y);
			}
		}
		for (int i = 0; i < 50 && App.playStage.wonPuzzle == null; i++) {
			idle(100);
		}
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		Phone.drag(activity, x1, y1, x2, y2);
	}

	protected void back() {
		activity.onBackPressed();
		idle(600);
	}

	protected Bitmap screen() {
		return Phone.screen(activity);
	}

	protected static GameStage stage() {
		return Game.getCurrentStage();
	}

	protected static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static CharSequence dialogTitle() {
		return shadowOf(latestDialog()).getTitle();
	}

	protected Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
