/*
 * Draws one arm bitmap from its sun's centre toward a destination entity, recomputing the angle
 * every frame from both positions so the arm follows the sun's wobble.
 */
package com.jalreto.game.WakeUp.wakeup;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class SunArm extends GameObject
{
	Sun src;
	Entity dst;
	Matrix matrix;
	int index;
	static final Bitmap arm;
	static {
		int w = App.scaleInt(50);
		int h = App.scaleInt(20);
		arm = Image.load(13, w, h);
	}
	
	public SunArm(int index, Sun src, Entity dst)
	{
		this.index = index;
		this.src = src;
		this.dst = dst;
	}

	public void onAction()
	{
	}

	public void onRender()
	{
		float degrees = degree(dst.x - src.x, dst.y - src.y);
		if (matrix==null)matrix = new Matrix();
		float half = arm.getHeight()/2f;
		matrix.reset();
		// The bitmap is shifted a quarter of its height along x, rotated about its left mid-edge,
		// and then that pivot is placed on the sun's centre.
		matrix.setTranslate(half/2F,0F);
		matrix.postRotate(degrees,0,half);
		matrix.postTranslate(src.x,src.y-half);
		Game.drawBitmap(arm, matrix, modCommon.paint);
	}

	/**
	 * Screen angle of (x, y) in whole degrees with y downward: (0, 1) gives 90, (1, -1) gives 315
	 * and (-1, -1) gives 225, while a zero vector gives 180; the int cast truncates toward zero.
	 */
	static int degree(double x, double y){
		int angle;
	    if (y == 0) {
	        if (x > 0){
	            angle = 0;
	        } else {
	            angle = 180;
	        }
	    } else {
	        if (x == 0){
	            if (y < 0){
	                angle = 270;
	            } else {
	                angle = 90;
	            }
	        } else {
	            double alpha = Math.atan(y / x);
	            angle = (int) ((alpha * 180) / Math.PI);
	            if (x < 0) {
	                angle += 180;
	            }

	            if (angle < 0)
	                angle += 360;
	            if (angle > 360)
	                angle -= 360;
	        }
	    }
	   return angle;
	}
}
