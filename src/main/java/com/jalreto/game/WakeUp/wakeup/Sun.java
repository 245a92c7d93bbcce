/*
 * A wobbling sun on a grid cell that, when hit, absorbs the star, pulses, and fires a new star
 * along each of its arms. init builds up to eight arms from infos[1..8]: one per neighbouring cell
 * whose code is 0 and which holds an entity. init must run before onHit or onRender, since both
 * read arms.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;

public class Sun extends Wob
{
	boolean solve, state, target_state;
	int ix, iy;
	long initTouch;
	SunArm[] arms;
	int[] infos;
	Level level;
	public static final Bitmap sun;
	static {
		int w = App.scaleInt(60);
		sun = Image.load(12, w, w);
	}

	public Sun(Level lvl, float x, float y, int ix, int iy, int[] infos)
	{
		super(x, y, lvl.cellW, sun.getWidth(), sun.getHeight());
		solve = false;
		this.level = lvl;
		this.infos = infos;
		this.ix = ix;
		this.iy = iy;
		state = infos[0] == 1;
		target_state = infos[1] == 1;
	}
	
	public void solve() {
		solve = true;
	}

	public void init()
	{
		arms = new SunArm[8];
		int k=0;
		// Neighbours are visited row by row from the top-left, skipping the centre, so k runs 1 to
		// 8 and arm k is stored at arms[k-1]; i = 5 gives offset (1, 0) and k = 5.
		for (int i = 0; i < 9; i++) {
			int dx = (i%3 - 1);
			int dy = (i/3 - 1);
			if (dx != 0 || dy != 0) {
				k++;
				if (infos[k] == 0) {
					Entity dst = level.get(this.ix + dx, this.iy + dy);
					if (dst != null) {
						arms[k-1] = new SunArm(k-2, this, dst);
					}
				}
			}
		}
	}

	@Override
	public void onHit(Star s) {
		if (s!=null)
			s.dead = true;

		initTouch = SystemClock.elapsedRealtime();
		int i = 0;
		// Bumping it past the centre keeps i in step with init's k-1, so i covers 0 to 7 and each
		// existing arm launches one star at its destination.
		for (int it = 0; it < 9; it++) {
			int dx = (it % 3 - 1);
			int dy = (it / 3 - 1);

			// skip the centre cell
			if (dx == 0 && dy == 0) {
				it++;
				dx = (it % 3 - 1);
				dy = (it / 3 - 1);
			}

			if (this.arms[i] != null) {
				this.level.addStar(new Star(x, y, this.arms[i].dst));
			}
			i++;
		}
	}
	
	@Override
	public void onAction()
	{
		super.onAction();
		// size = 1 + anim(1 - anim) peaks at 1.25 about 125 ms after a hit and is back to 1 at 250
		// ms; before any hit initTouch is 0, so size stays 1, and Wob uses it on the next frame.
		anim = (current - initTouch)/250F;
		if (anim>1) {
			size = 1;
		} else {
			size = 1 + anim*(1-anim);
		}
	}

	@Override
	public void onRender()
	{
		Game.drawBitmap(sun, matrix, modCommon.paint);
		for (SunArm a : arms)
			if (a != null)
				a.onRender();
	}
}
