/*
 * Draws an animated hole piece that spins and pulses, and moves a star that hits it to the linked
 * hole, from where the star heads for the next cell in its direction.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;

public class Hole extends Entity {
	Level level;
	int[] infos;
	/**
	 * Loaded once for all holes, at a scaled 80-pixel size.
	 */
	static final Bitmap hole;
	Matrix m;
	int ix, iy;
	float degrees, size, dir;
	long init, initTouch, current;
	Hole dst;
	
	static
	{
		int w = App.scaleInt(80);
		hole = Image.load(6, w, w);
	}

	public Hole(Level level, float x, float y, int ix, int iy, int[] infos)
	{
		this.level = level;
		this.infos = infos;
		this.ix = ix;
		this.iy = iy;
		this.x = x;
		this.y = y;
		// A random start offset of up to 2 s keeps holes from spinning in step.
		this.init = SystemClock.elapsedRealtime() - (modCommon.random.nextInt(2000));
	}
	@Override
	public void onAction()
	{
		current = SystemClock.elapsedRealtime();
		// One full turn every 2 s; the size wobbles by 5%.
		float r = (current -init) / 2000.f;
		degrees = r * 360.f;
		size = 1.f - 0.05f * (float)Math.sin(r * 3 * Math.PI);
		// For 400 ms after a hit the entry hole shrinks and the exit hole grows, each by up to
		// 30%.
		float r2 = (current -initTouch) / 400.f;
		if (r2 < 0 || r2 > 1) return;
		size += 0.3 * dir * Math.sin(r2 * Math.PI);
	}
	@Override
	public void onRender()
	{
		float rx = hole.getWidth() / 2.0f;
		float ry = hole.getHeight() / 2.0f;
		if (m == null) m = new Matrix();
		// Rotates about the bitmap centre, moves that centre to (x, y), then scales about it.
		m.setRotate(-degrees, rx, ry);
		m.postTranslate(x - rx, y - ry);
		m.postScale(size, size, x, y);
		Game.drawBitmap(hole, m, modCommon.paint);
	}
	@Override
	public void onHit(Star s)
	{
		if (s == null) return;
		dir = -1;
		initTouch = SystemClock.elapsedRealtime();
		// Level links holes only in pairs, so a lone hole is its own partner.
		if (dst == null) dst = this;
		dst.dir = 1;
		dst.initTouch = initTouch;
		// the star leaves through the other hole
		s.x = dst.x;
		s.y = dst.y;
		s.setTarget(level.get(dst.ix + s.dx, dst.iy + s.dy));
	}
}
