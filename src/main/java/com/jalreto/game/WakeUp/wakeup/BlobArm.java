/*
 * Draws one arm from a blob toward a neighbouring entity. The bitmap is chosen by the arm's
 * direction index, in its on or off version according to the source blob's state. Every frame the
 * angle comes from the screen offset between source and destination, adjusted by the tube's delta
 * when the destination is a Tube. A reused matrix then rotates the bitmap around its left-middle
 * point and places it at the source.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class BlobArm extends GameObject {
	/**
	 * Each state has eight bitmaps, one for each arm index 0-7 as Blob.init numbers them.
	 */
	static final Bitmap[] offs;
	static final Bitmap[] ons;
	static {
		int w = App.scaleInt(50);
		int h = App.scaleInt(20);
		offs = new Bitmap[]{
			Image.load(R.drawable.wu_bla_off_0  , w, h),
			Image.load(R.drawable.wu_bla_off_1  , w, h),
			Image.load(R.drawable.wu_bla_off_2  , w, h),
			Image.load(R.drawable.wu_bla_off_3  , w, h),
			Image.load(R.drawable.wu_bla_off_4  , w, h),
			Image.load(R.drawable.wu_bla_off_5  , w, h),
			Image.load(R.drawable.wu_bla_off_6  , w, h),
			Image.load(R.drawable.wu_bla_off_7  , w, h),
		};
		ons = new Bitmap[]{
			Image.load(R.drawable.wu_bla_on_0   , w, h),
			Image.load(R.drawable.wu_bla_on_1   , w, h),
			Image.load(R.drawable.wu_bla_on_2   , w, h),
			Image.load(R.drawable.wu_bla_on_3   , w, h),
			Image.load(R.drawable.wu_bla_on_4   , w, h),
			Image.load(R.drawable.wu_bla_on_5   , w, h),
			Image.load(R.drawable.wu_bla_on_6   , w, h),
			Image.load(R.drawable.wu_bla_on_7   , w, h),
		};
	}
	Blob src;
	Entity dst;
	int index;
	
	Matrix matrix;
	
	public BlobArm(int index, Blob src, Entity dst) {
		this.index = index;
		this.src = src;
		this.dst = dst;
	}
	
	@Override
	public void onAction() {
	}

	
	/**
	 * Returns the angle of (x, y) in whole degrees from 0 to 359, and (0, 0) gives 180. For
	 * example, for (-1, 1), atan(-1) gives -45, and adding 180 for negative x gives 135.
	 */
	static int degree(double x, double y) {
	    if (y == 0) {
	        return (x > 0 ? 0 : 180);
	    } else
	    if (x == 0) {
	        return (y < 0 ? 270 : 90);
	    } else {
	        double tanAlpha = y / x;
	        double alpha = Math.atan(tanAlpha);
	        int angle = (int) (180 * alpha / Math.PI);
	        if (x < 0) {
	            angle += 180;
	        }
	        if (angle < 0) {
	            angle += 360;
	        }
	        if (angle > 360) {
	            angle -= 360;
	        }
	        return angle;
	    }
	}	
	    
	
	@Override
	public void onRender() {
		Bitmap b = src.state ? ons[index] : offs[index];
		float dx = dst.x - src.x;
		float dy = dst.y - src.y;
		if( dst instanceof Tube ) {
			Tube tube = (Tube) dst;
			// For a Tube, the offset is shifted by the delta for the sign of the cell direction
			// from the source. For example, a tube one column to the right in the same row is
			// passed (1, 0).
			int []d = tube.delta((int)Math.signum(tube.ix - src.ix), (int)Math.signum(tube.iy - src.iy));
			dx += d[0];
			dy += d[1];
		}
		float degrees = degree(dx,dy);
		if (matrix == null) matrix = new Matrix();
		float half = b.getHeight() / 2f;
		matrix.reset();
		// Shifts the bitmap a quarter of its height to the right and rotates it around (0, half),
		// its left-middle point. The final translate then moves that point onto the source centre.
		matrix.setTranslate(half / 2f, 0);
		matrix.postRotate(degrees, 0, half);
		matrix.postTranslate(src.x, src.y - half);
		Game.drawBitmap(b, matrix, modCommon.paint);
	}

}
