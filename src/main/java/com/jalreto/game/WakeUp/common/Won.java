/*
 * Level-complete overlay. The constructor computes a score and star count from the elapsed time,
 * records the result with PackManager, and picks a mode-specific child (challenge, arcade, time
 * attack or time attack end) that draws its own stats and buttons. onAction advances an entry
 * animation and forwards input to the child. Once the child calls quit, a second timed animation
 * slides the screen down and fades the background before the play stage starts the next game.
 * drawTabular and drawWithShadow are outlined-text helpers the children call back into.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.Font;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.WakeUp.wakeup.Level;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class Won extends GameObject {
	GameObject wonMode;
	Level level;
	GameInfo infos;
	String title = "";
	long initTime = 0;
	long currentTime = 0;
	/**
	 * Length in seconds of both the entry and quit animations; elapsedRealtime counts
	 * milliseconds, so it is multiplied by 1000 where used.
	 */
	float totalTime = 0.6f;
	public float anim;
	float animText;
	static final Bitmap titreShadow = Image.load(5, App.scaleInt(440), App.scaleInt(56));
	public boolean quitting;
	float animQuit;

	public Won(Level _level, GameInfo _infos) {
		App.showBanner();
		level = _level;
		infos = _infos;
		anim = 0;
		animText = 0;
		initTime = SystemClock.elapsedRealtime();
		currentTime = initTime;
		long t = infos.getElapsedTime();

		if (PackManager.mode == PackManager.Mode.TIMEATTACK) {
			t = infos.elapsedTime;
		}

		int score = 0;
		String time;

		if (t != 0 || PackManager.mode == PackManager.Mode.TIMEATTACK) {
			// A zero time is raised to 1 so the division below cannot divide by zero, and the 100L
			// keeps the product in long arithmetic.
			t = t == 0 ? 1 : t;
			time = GameInfo.getTime(t);
			score = (int) (100L * PackManager.currentEstimation / t);
		} else {
			time = "-- : --";
		}

		// With an estimation of 30000 and t of 60000, the quotient is 50 and doubling gives 100,
		// enough for all three stars; score reaches 100 exactly when t is twice the estimation.
		score *= 2;

		PackManager.wonLevel(score, t);

		int nbStars = 0;
		if (score >= 33)
			nbStars++;
		if (score >= 66)
			nbStars++;
		if (score >= 100)
			nbStars++;

		switch (PackManager.mode) {
		case CHALLENGE:
			wonMode = new WonChallenge(this, score, time, nbStars);
			break;

		case ARCADE:
			wonMode = new WonArcade(this, score + "", time);
			break;

		case TIMEATTACK:
			if (PackManager.remainingTime() > 0) {
				wonMode = new WonTimeAttack(this, "-" + time, "+" + GameInfo.getTime(PackManager.timeEstimation()), PackManager.getRemainingTime());
			} else {
				wonMode = new WonTimeAttackEnd(this, PackManager.totalTime(), PackManager.currentLevel + "", modPreferences.getMaxLevelTimeAttack() + "");
			}
			break;
		}

		App.endSound.play();
		App.background.setInvisible();
	}

	@Override
	public void onAction() {
		App.background.onAction();

		currentTime = SystemClock.elapsedRealtime();
		if (animText < 1) {
			// Ramps from 0 to 1 over totalTime; at 300 ms in, animText is 0.5.
			animText = (currentTime - initTime) / (totalTime * 1000f);
			if (animText >= 1) {
				animText = 1;
			}
		}

		if (!quitting) {
			wonMode.onAction();
		}

		if (quitting) {
			// initTime was reset in quit, so this fade measures from the moment quit was called.
			animQuit = (currentTime - initTime) / (totalTime * 1000f);
			if (animQuit > 1) {
				animQuit = 1;
				App.playStage.startGame();
			}
		}
	}

	void quit() {
		// The guard makes repeated calls, such as several buttons clicked in one frame, start the
		// quit animation and the new puzzle only once.
		if (!quitting) {
			animQuit = 0;
			initTime = SystemClock.elapsedRealtime();
			currentTime = initTime;
			quitting = true;
			App.background.setInGame();
			App.playStage.makeNewPuzzle();
		}
	}

	@Override
	public void onRender() {
		// Background alpha rises with the entry animation and falls back toward 0 while quitting.
		int alpha = (int) (255 * (quitting ? (1 - animQuit) : animText));
		if (!quitting && alpha == 255) {
			// Once the overlay is fully opaque, the finished level is dropped from the play
			// stage's game.
			App.playStage.game.level = null;
		}
		App.background.bgAlpha = alpha;
		App.background.onRender();

		Matrix oldM;

		if (quitting) {
			float t = animQuit;
			// Slides everything down by up to a third of the screen height, growing quadratically:
			// at t of 0.5 and a height of 1200, the shift is 100.
			float dec = ((Game.getBufferHeight() / 3) * t * (t - 0)); // [0 -> 1] * Height
			Matrix m = new Matrix();
			m.reset();
			m.setTranslate(0, dec);
			Game.mCanvas.setMatrix(m);
		}

		if (animText != 0) {
			float t = (1 - animText);
			// Ease-out: t rises fast and then slows, so the slide-in decelerates.
			t = (1 - t * t);
			int x = (int) App.scaleFloat(10 * t);
			int center = Game.getBufferWidth() / 2;
			x = Game.getBufferHeight() - x + App.scaleInt(20) - HUD.marginBottom;
			int i = x + App.scaleInt(70);

			oldM = Game.mCanvas.getMatrix();
			if (animText != 1) {
				float a = 1 - t;
				float dec = ((Game.getBufferHeight() / 3) * a * (a - 0)); // [0 -> 1] * Height
				Matrix m = new Matrix();
				m.reset();
				// Content starts shifted up by a third of the height and drops into place as t
				// reaches 1.
				m.setTranslate(0, -dec);
				Game.mCanvas.setMatrix(m);
			}
			drawWithShadow(title, center, App.scaleInt(10) + HUD.marginTop, 0xFF19B200);
			wonMode.onRender();

			if (animText != 1) {
				Game.mCanvas.setMatrix(oldM);
			}

			if (quitting) {
				Game.mCanvas.setMatrix(null);
			}

		}
	}

	int drawTabular(String left, String right, int y, int decX) {
		return drawTabular(left, right, y, decX, 0xFFFFD800);
	}

	int drawTabular(String left, String right, int y, int decX, int color1) {

		// Width available for "left  right" together, used only to pick a font size that fits,
		// starting from 55.
		int margin = App.scaleInt(HUD.bufferWidth / 8);
		int width = HUD.bufferWidth - margin * 2;

		String txt = left + "  " + right;
		int size = Font.size(Font.main, 55, txt, width, 0);

		return drawTabular(left, right, y, decX, App.scaleInt(size), color1);
	}

	/**
	 * Color color allows to change color
	 */
	private int drawTabular(String left, String right, int y, int decX, float size, int color) {
		// The columns span a scaled 390-wide band centred on screen: the left text starts at its
		// left edge and the right text ends at its right edge.
		int margin = (Game.getBufferWidth() - App.scaleInt(390)) / 2;
		Paint paint = new Paint();
		paint.setTypeface(Font.main);
		paint.setTextSize(size);

		Rect bounds = new Rect();

		int txtHeight = 0;

		String[] txts = { left, right };

		for (String txt : txts) {
			paint.getTextBounds(txt, 0, txt.length(), bounds);
			txtHeight = Math.max(txtHeight, bounds.height());
		}

		// Each string is drawn twice, first as a black stroked pass for the outline and then as a
		// filled pass in the chosen colour on top.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(App.scaleInt(6));
		paint.setTextAlign(Paint.Align.LEFT);
		Game.drawText(left, decX + margin, y, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		Game.drawText(right, HUD.bufferWidth + decX - margin, y, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.LEFT);
		Game.drawText(left, decX + margin, y, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		Game.drawText(right, HUD.bufferWidth + decX - margin, y, paint);

		paint.setShader(null);

		// The returned height is the taller of the two strings, so callers can step y to the next
		// row.
		return txtHeight;
	}

	void drawWithShadow(String txt, int center, int y, int color) {
		// The shadow bitmap is centred horizontally and raised by a third of its height so it sits
		// behind the title text.
		Game.drawBitmap(titreShadow, (Game.getBufferWidth() - titreShadow.getWidth()) / 2f, y - (titreShadow.getHeight() / 3f));

		Paint paint = new Paint();
		paint.setTypeface(Font.main);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		int width = App.scaleInt(390);

		// Font size starts at 100 and is reduced as needed to fit the title within a scaled 390
		// width.
		int size = Font.size(Font.main, 100, txt, width, 0);

		paint.setTextSize(App.scaleInt(size));

		Rect bounds = new Rect();

		paint.getTextBounds(txt, 0, txt.length(), bounds);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(App.scaleInt(6));
		paint.setColor(Color.BLACK);
		Game.drawText(txt, center, y, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		Game.drawText(txt, center, y, paint);

		paint.setShader(null);
	}

}
