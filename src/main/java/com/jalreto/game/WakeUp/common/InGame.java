/*
 * Runs the puzzle play screen. onEnter builds a puzzle through GamePlay and resets the round.
 * onAction then updates each frame, and onRender draws the board, HUD, tutorial, win panel, a
 * time-attack countdown and the pause overlay in that order. The clock lives in the static
 * GameInfo infos and pause state in the static pause and paused fields, so PackManager and Pause
 * read and change them from outside. On the first time-attack level a three-second countdown holds
 * the clock stopped and blocks the back button. onCall shows the solve, wait and restart dialogs,
 * pausing the clock until a button is pressed.
 */
package com.jalreto.game.WakeUp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.activities.MainActivity;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.Font;
import com.jalreto.game.WakeUp.wakeup.GamePlay;
import com.jalreto.game.WakeUp.wakeup.Tutorial;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class InGame extends GameStage {

	public GamePlay game;
	public Won wonPuzzle;
	public static GameInfo infos;
	public static Pause pause;
	public static boolean paused = false;
	public float animIntro;
	float totalTime = 0.7f;
	public boolean won = false;
	public Tutorial tutorial;

	/**
	 * Drops any tutorial after asking GamePlay for a new puzzle; onEnter calls startGame right
	 * after, and that decides whether a tutorial is shown.
	 */
	void makeNewPuzzle() {
		App.showBanner();
		game.makeNewPuzzle();
		tutorial = null;
	}


	/**
	 * initTime marks the start of the round, and every intro and countdown timing is measured from
	 * it in milliseconds against currentTime, which is refreshed each frame.
	 */
	long initTime,currentTime, lastTime;
	public float animTimeAttack;
	void startGame() {
		wonPuzzle = null;
		won = false;
		infos.onNewGame();
		// On the first time-attack level the clock starts stopped, and onAction releases it when
		// the countdown ends.
		if (PackManager.isTimeAttack() && PackManager.currentLevel == 0) {
			infos.onPause();
		}
		// The tutorial appears on levels 0, 1 and 2 of the first pack in challenge mode.
		if (PackManager.mode == PackManager.Mode.CHALLENGE && PackManager.currentPack == 0 && PackManager.currentLevel <= 2) {
			tutorial = new Tutorial();
		} else {
			tutorial = null;
		}
		initTime = SystemClock.elapsedRealtime();
		currentTime = initTime;
		animIntro = 0f;
	}
	
	void retry() {
		game.retry();
		// On retry the tutorial returns only for levels 0 and 1 of the first pack.
		if (PackManager.mode == PackManager.Mode.CHALLENGE && PackManager.currentPack == 0 && PackManager.currentLevel <= 1) {
			tutorial = new Tutorial();
		} else {
			tutorial = null;
		}
	}
	
	/**
	 * infos and pause are static, so building a new InGame replaces the ones every earlier
	 * instance shared.
	 */
	public InGame() {
		game = new GamePlay();
		infos = new GameInfo();
		pause = new Pause();
		paused = false;
	}

	@Override
	public void onEnter() {
		pause = new Pause();
		paused = false;
		// Coming back from the other-games screen keeps the current puzzle and leaves the pause:
		// the banner replaces the square ad and a stopped clock runs again.
		if (MainActivity.fromMMUSIA) {
			MainActivity.fromMMUSIA = false;
			App.hideSquare();
			App.showBanner();
			if (infos.stopped) infos.onUnPause();
		} else {
			super.onEnter();
			App.background.setInGame();
			try {
				makeNewPuzzle();
			} catch (RuntimeException e) {
				// Past a pack's last level nextLevel throws "end of pack": the pack-end screen
				// follows, as after the last level's next.
				if (!"end of pack".equals(e.getMessage())) throw e;
				App.setStage(App.Stage.EndPack);
				return;
			}
			startGame();
		}
	}

	/**
	 * Stays false while the countdown holds the clock and turns true once at its end, so the clock
	 * is released a single time; startTimeAttack clears it for a new run.
	 */
	public boolean animTAfinished;
	@Override
	public void onAction() {
		currentTime = SystemClock.elapsedRealtime();
		// Goes from 0 to 1 over the first 3000 ms of the round, so 1500 ms elapsed gives 0.5.
		animTimeAttack = (currentTime - initTime) / 3000.0f;
		infos.onAction();
		// Forcing the flag false during the countdown makes the first frame at or after 1.0 take
		// the release branch below.
		if (PackManager.isTimeAttack() && animTimeAttack < 1.0f && PackManager.currentLevel == 0) {
			animTAfinished = false;
		}
		// During the countdown the clock is stopped again if anything restarted it; once the
		// countdown ends it is started exactly once.
		if (!animTAfinished && PackManager.isTimeAttack() && animTimeAttack < 1.0f && PackManager.currentLevel == 0) {
			if (infos.stopped == false) {
				infos.onPause();
			}
		} else if (!animTAfinished && PackManager.isTimeAttack() && animTimeAttack >= 1.0f && PackManager.currentLevel == 0) {
			animTAfinished = true;
			if (infos.stopped) {
				infos.onUnPause();
			}
		}
		if (paused || pause.active()) {
			pause.onAction();
		}
		if (tutorial != null) {
			tutorial.onAction();
		}
		// Intro progress over totalTime, so 350 ms gives 0.5; the cap of 1.2 keeps it under 1.5,
		// so it is recomputed but stays 1.2.
		if (animIntro < 1.5f) {
			animIntro = (currentTime - initTime) / (totalTime * 1000.0f);
			if (animIntro >= 1.2f) {
				animIntro = 1.2f;
			}
		}
		// Once the win panel is fully shown (anim at 1 or more) the frame ends here, so the board
		// and HUD stop updating behind it.
		if (wonPuzzle != null && !infos.shouldWait()) {
			wonPuzzle.onAction();
			if (wonPuzzle != null && wonPuzzle.anim >= 1) {
				return;
			}
		}
		if (game != null) {
			game.onAction();
			App.hud.onAction();
		}
		// fullRemainingTime may go negative, and the run ends only a full second past zero.
		// Remaining time is pinned to 0 and the puzzle marked solved, so the same Won panel opens;
		// the won and solved checks keep this from firing twice.
		if (!won && !infos.solved && PackManager.mode == PackManager.Mode.TIMEATTACK && PackManager.fullRemainingTime() <= -1000) {
			PackManager.remainingTime = 0L;
			infos.solved = true;
			infos.solveTime = SystemClock.elapsedRealtime();
			wonPuzzle = new Won(game.level, infos);
		}
		
		// A win reported through won opens the panel once infos.shouldWait() allows it; the null
		// check keeps it to one instance.
		if (won && wonPuzzle == null && !infos.shouldWait()) {
			wonPuzzle = new Won(game.level, infos);
		}
	}

	@Override
	public void onRender() {
		onRenderReal();
	}

	Paint paint;
	/**
	 * The pause overlay is drawn last so it covers the board, tutorial, win panel and countdown.
	 */
	public void onRenderReal() {
		// pop every saved canvas state until restore() throws
		try {
			while(true)
			{
				Game.mCanvas.restore();
			}
		} catch (Exception e) { }
		if (game != null) {
			game.onRender();
			App.hud.onRender();
		}
		if (tutorial != null) {
			tutorial.onRender();
		}
		if (wonPuzzle != null) {
			wonPuzzle.onRender();
		}
		if (PackManager.isTimeAttack() && animTimeAttack < 1.0f && PackManager.currentLevel == 0) {
			if (paint == null) {
				paint = new Paint();
			}
			// i counts down from 3, losing one for each full quarter of the countdown, and a
			// becomes the progress within the current quarter scaled to 0..1. At 0.6, two quarters
			// are removed, so i is 1 and a is 0.1 × 4 = 0.4.
			int i = 3;
			float a = animTimeAttack;
			
			if (a > 0.25f) { i--; a -= 0.25f; }
			if (a > 0.25f) { i--; a -= 0.25f; }
			if (a > 0.25f) { i--; a -= 0.25f; }
			a *=4.0f;

			
			
			String text = "" + i;
			int color = 0xffffd800;
			// The digit shrinks from 200 to 100 across its quarter; with a = 0.4 the size is 120 +
			// 40 = 160.
			float size = 200f * (1-a) + 100f * a;
			float x = Game.getBufferWidth()/2.0f;
			float y = Game.getBufferHeight()/2.0f;
			Paint p = new Paint();
			
			// The last quarter shows the "go" text in green at a fixed size instead of a digit.
			if (i == 0) {
				text = Game.getResString(R.string.res_go);
				color = 0xff0eb800;
				size = 200f;
			}
			// The text is drawn twice: first in black with a 6-unit stroke as an outline, then
			// filled in its color on top.
			p.setTextSize(App.a(size));
			p.setTypeface(Font.main);
			p.setColor(Color.BLACK);
			p.setTextAlign(Paint.Align.CENTER);
			p.setStrokeWidth(App.a(6));
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			
			Rect r = new Rect();
			p.getTextBounds(text, 0, text.length(), r);
			// Moving the baseline down by a quarter of the text height brings the glyphs closer to
			// the vertical centre.
			y += r.height()/4;
			Game.mCanvas.drawText(text, x, y, p);
			p.setStyle(Paint.Style.FILL);
			p.setColor(color);
			Game.mCanvas.drawText(text, x, y, p);
		}
		if (InGame.paused || InGame.pause.active()) {
			InGame.pause.onRender();
		}
	}

	@Override
	public void onBackButton() {
		// Back is ignored while the time-attack countdown runs.
		if (PackManager.isTimeAttack() && animTimeAttack < 1.0f && PackManager.currentLevel == 0) {
			return;
		}
		App.select.play();
		// With the win panel showing, back leaves for the stage PackManager picks. Otherwise it
		// toggles pause, stopping the clock and opening the overlay, or restarting both; Pause's
		// continue button comes through here too.
		if (wonPuzzle != null) {
			App.setStage(PackManager.onBackButton(), true);
		} else {
			paused = !paused;
			if (paused) {
				infos.onPause();
				pause.onEnter();
			} else {
				infos.onUnPause();
				pause.onLeave();
			}
		}
	}
	
	@Override
	public void onCall(int id) {
		infos.onPause();
		final Context context = Game.getContext();
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		if (id == 1) {
			LayoutInflater li = LayoutInflater.from(context);
			View v = li.inflate(R.layout.solve, null);
			Button btnYes = v.findViewById(R.id.btnSolve);
			Button btnNo = v.findViewById(R.id.btnDontSolve);
			ad.setView(v);
			ad.setIcon(R.drawable.icon32);
			ad.setCancelable(true);
			ad.setTitle(context.getString(R.string.res_solution));
			final AlertDialog ald = ad.show();
			
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View a) {
					ald.dismiss();
					infos.onUnPause();
					// The puzzle is marked solved before level.solve(), and timeEstimation returns
					// 0 once solved, so a solved puzzle adds no time-attack bonus.
					infos.solved = true;
					infos.solveTime = SystemClock.elapsedRealtime();
					modPreferences.hasSolve();
					game.level.solve();
					PackManager.analytics("solve");
				}
			});
			btnNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View a) {
					ald.dismiss();
					infos.onUnPause();
				}
			});
		} else if (id == 2) {
			LayoutInflater li = LayoutInflater.from(context);
			View v = li.inflate(R.layout.nosolve, null);
			Button btnOk = v.findViewById(R.id.btnOk);
			TextView txt = v.findViewById(R.id.txtSolveInfo);
			// The wait notice is filled with the value from modPreferences.timeLeft().
			String s = String.format(Game.getResString(R.string.solve_rule_wait),"" + modPreferences.timeLeft());
			txt.setText(s);
			
			ad.setView(v);
			ad.setIcon(R.drawable.icon32);
			ad.setCancelable(true);
			ad.setTitle(context.getString(R.string.res_solution));
			final AlertDialog ald = ad.show();

			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View a) {
					ald.dismiss();
					infos.onUnPause();
				}
			});
		} else if (id == 3) {
			LayoutInflater li = LayoutInflater.from(context);
			View v = li.inflate(R.layout.restart, null);
			Button btnYes = v.findViewById(R.id.btnRestart);
			Button btnNo = v.findViewById(R.id.btnDontRestart);
			ad.setView(v);
			ad.setIcon(R.drawable.icon32);
			ad.setCancelable(true);
			ad.setTitle(context.getString(R.string.restart));
			final AlertDialog ald = ad.show();

			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View a) {
					ald.dismiss();
					infos.onUnPause();
					// Restart resets the current level in place rather than building a new puzzle.
					game.level.reset();
				}
			});
			btnNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View a) {
					ald.dismiss();
					infos.onUnPause();
				}
			});
		}
    }
	
}
