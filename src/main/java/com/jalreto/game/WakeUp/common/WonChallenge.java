/*
 * Challenge-mode content of the level-complete overlay. It counts the score up on screen, reveals
 * an earned star with a sound as the count passes 33, 66 and 100, and offers a retry button and a
 * pulsing next button. onAction starts the clock on its first call, handles clicks and updates
 * showedScore, and onRender reads showedScore to trigger the star reveals. Next either ends the
 * pack after its last level or asks the parent to quit into a new puzzle; retry tells the play
 * stage to retry before quitting.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.WakeUp.wakeup.Wob;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class WonChallenge extends GameObject {
	Won parent;

	String scoreS;
	String timeS;
	int score;
	int showedScore;
	int savedY;
	int nbStars;
	String time;

	Button next;
	Button retry;
	private static final int starSize = App.scaleInt(100);
	private static final Bitmap starOK = Image.loadWithHeight(3, starSize);
	private static final Bitmap starNOT = Image.loadWithHeight(4, starSize);

	boolean[] showed_stars;
	long[] starTime;
	Star[] stars;

	private long initTime;
	private float anim;
	private long currentTime;
	
	static final Bitmap nextON;
	static final Bitmap nextOFF;
	static final Bitmap retryON;
	static final Bitmap retryOFF;

	static {
		int s = App.scaleInt(198);
		nextON = Image.load(44, s, s);
		nextOFF = Image.load(43, s, s);
		s = App.scaleInt(162);
		retryON = Image.load(46, s, s);
		retryOFF = Image.load(45, s, s);
	}

	public WonChallenge(Won parent, int score, String time, int nbStars) {
		super();
		this.parent = parent;
		this.score = score;
		this.time = time;
		this.nbStars = nbStars;

		scoreS = Game.getResString(R.string.res_score);
		timeS = Game.getResString(R.string.res_time);

		// No background bitmaps are given to next because onRender draws its image directly with a
		// pulsing scale.
		next = new Button(0, 0, nextON.getWidth(), nextON.getHeight(), false, "", null, null, null, null);
		next.setNinePatch(false);
		next.setEnabled(true);
		next.setVisible(true);
		next.setSound(App.star4);

		retry = new Button(0, 0, retryON.getWidth(), retryON.getHeight(), false, "", null, retryOFF, retryON, null);
		retry.setNinePatch(false);
		retry.setEnabled(true);
		retry.setVisible(true);
		retry.setSound(App.select);

		// A third of the width left beside a scaled 390 band is used as the side margin for both
		// buttons.
		int margin = (Game.getBufferWidth() - App.scaleInt(390)) / 3;

		next.setY(App.scaleInt(445));
		next.setX(Game.getBufferWidth() - next.getW() - margin);
		// Retry is smaller than next, so it is offset by half the height difference to share
		// next's vertical centre.
		retry.setY(App.scaleInt(445) + (next.getH() - retry.getH()) / 2);
		retry.setX(margin);

		parent.title = Game.getResString(R.string.res_win_level);
		initTime = 0;
		anim = 0;
		savedY = -1;

		starTime = new long[3];
		for (int i = 0; i < starTime.length; i++) {
			starTime[i] = 0;
		}

		if (nbStars == 0) {
			stars = new Star[0];
		} else {
			float width = Game.getBufferWidth();
			// Stars are spaced evenly across the width: with 2 stars on a 720 width, m is 240 and
			// the stars sit at x 240 and 480.
			float m = width / (nbStars + 1);
			float y = App.scaleInt(360);
			stars = new Star[nbStars];
			for (int i = 0; i < nbStars; i++) {
				stars[i] = new Star((i + 1) * m, y);
			}
		}

		showed_stars = new boolean[3];
	}

	@Override
	public void onAction() {
		if (initTime == 0) {
			initTime = SystemClock.elapsedRealtime();
		}

		next.onAction();
		retry.onAction();

		for (Star s : stars) {
			s.onAction();
		}

		if (next.onClick) {
			// On the pack's last level, next leads to the end-of-pack stage instead of another
			// puzzle.
			if (PackManager.mode == PackManager.Mode.CHALLENGE && (PackManager.currentLevel + 1 == PackManager.nbLevels)) {
				App.setStage(App.Stage.EndPack);
			} else {
				parent.quit();
			}
		}

		if (retry.onClick) {
			App.playStage.retry();
			parent.quit();
		}

		currentTime = SystemClock.elapsedRealtime();
		anim = (currentTime - initTime) / 1000f;

		// The first second counts up to min(score, 100), and scores above 100 take one more second
		// for the rest: for a score of 150 at anim 1.5, showedScore is 0.5 × 50 + 100 = 125.
		if (anim < 1f || (anim < 2f && score > 100)) {

			if (anim < 1) {
				showedScore = (int) (anim * Math.min(score, 100));
			}

			if (anim >= 1f && score > 100) {
				showedScore = (int) ((anim - 1f) * (score - 100)) + 100;
			}

		} else {
			showedScore = score;
		}
	}

	@Override
	public void onRender() {
		int y = App.scaleInt(210);
		int gap = App.scaleInt(20);
		y += parent.drawTabular(timeS, time, y, 0, Color.WHITE) + gap;
		y += gap + parent.drawTabular(scoreS, showedScore + "", y, 0);
		y -= gap;
		if (savedY == -1) {
			savedY = y;
		}
		y = savedY;

		for (Star s : stars) {
			s.onRender();
		}

		try {
			// showedScore never exceeds score, and nbStars uses the same thresholds, so a star
			// exists for each threshold reached; showed_stars makes each reveal and its sound
			// happen once.
			if (showedScore >= 33) {
				if (showed_stars[0] == false) {
					stars[0].size = 1;
					App.star1.play();
					showed_stars[0] = true;
				}
			}

			if (showedScore >= 66) {
				if (showed_stars[1] == false) {
					stars[1].size = 1;
					App.star2.play();
					showed_stars[1] = true;
				}
			}

			if (showedScore >= 100) {
				if (showed_stars[2] == false) {
					stars[2].size = 1;
					App.star3.play();
					showed_stars[2] = true;
				}
			}
		} catch (Exception e) {
		}

		retry.onRender();

		final Bitmap nextIMG;

		// The ON image shows only on the frame the click is registered.
		if (next.onClick) {
			nextIMG = nextON;
		} else {
			nextIMG = nextOFF;
		}

		// k swings between 0.9 and 1.0 with a period of about 1.9 s (2π × 300 ms); the scale is
		// applied around the image centre, then the image is moved to the button position.
		float k = 0.9f + (0.1f * (1 + (float) Math.cos((currentTime - initTime) / 300f)) / 2f);
		Matrix matrix = new Matrix();
		matrix.setScale(k, k, nextIMG.getWidth() / 2, nextIMG.getHeight() / 2);
		matrix.postTranslate(next.getX(), next.getY());

		
		Game.drawBitmap(nextIMG, matrix, modCommon.paint);
	}

	class Star extends Wob {

		public Star(float x, float y) {
			super(x, y, Game.getBufferWidth() / 4, starOK.getWidth(), starOK.getHeight());
			size = 0;
			// A random start offset of up to 10 s keeps the stars bobbing out of step with each
			// other.
			_init = SystemClock.elapsedRealtime() + modCommon.random.nextInt(10000);
			_x = x - starNOT.getWidth() / 2f;
			_y = y - App.scaleInt(20);
		}

		long _init;
		float _x;
		float _y;

		@Override
		public void onRender() {

			// The empty star stays fixed, while the filled star, placed by the inherited matrix m,
			// bobs a scaled 20 up and down.
			Game.drawBitmap(starNOT, _x, _y);

			long _current = SystemClock.elapsedRealtime();
			// The period is 2π × 500 ms, about 3.1 s, and the modulo keeps the angle within one
			// cycle.
			float diff = ((_current - _init) / 500f) % (2 * (float) Math.PI);
			Matrix m2 = new Matrix(m);
			m2.postTranslate(0, (float) (-App.scaleInt(20) * Math.sin(diff)));

			Game.drawBitmap(starOK, m2, modCommon.paint);
		}
	}

}
