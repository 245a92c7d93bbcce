/*
 * Stand-in for the maker's small 2D engine (com.jalreto.game.engine), which can't be had: the
 * game's shared state (the back buffer and its canvas, the activity, the current stage) and the
 * drawing and bitmap helpers that the game calls, working for real over Android's Canvas.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.SparseArray;

public final class Game {
	public static Canvas mCanvas;
	public static DrawFilter dwfilter;
	/** Drawable ids of the game's numbered bitmaps: loadBitmap(i) for i below its length. */
	public static int[] bitmapTable = new int[0];
	static Bitmap buffer;
	private static Activity context;
	private static GameStage currentStage;
	private static final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** Reused by the draw calls of every frame, which all run on the main thread. */
	private static final Paint alphaPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private static final Rect dst = new Rect();

	/** Makes the back buffer of the given size and its canvas; called by GameActivity. */
	static void init(Activity activity, int width, int height) {
		context = activity;
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(buffer);
		dwfilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
		mCanvas.setDrawFilter(dwfilter);
	}

	/** One frame: the current stage acts, then renders into the buffer; touch flags then clear. */
	static void frame() {
		TouchScreen.next();
		if (currentStage != null) {
			currentStage.onAction();
			currentStage.onRender();
		}
		TouchScreen.clear();
	}

	public static int getBufferWidth() {
		return buffer.getWidth();
	}

	public static int getBufferHeight() {
		return buffer.getHeight();
	}

	public static Activity getContext() {
		return context;
	}

	public static GameStage getCurrentStage() {
		return currentStage;
	}

	public static void setStage(GameStage stage) {
		currentStage = stage;
		stage.onEnter();
	}

	public static String getResString(int id) {
		return context.getString(id);
	}

	public static Bitmap loadBitmap(int id) {
		if (id >= 0 && id < bitmapTable.length) {
			id = bitmapTable[id];
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), id, options);
	}

	public static Bitmap getBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			b = loadBitmap(id);
			bitmaps.put(id, b);
		}
		return b;
	}

	public static void drawBitmap(Bitmap b) {
		mCanvas.drawBitmap(b, 0, 0, paint);
	}

	public static void drawBitmap(Bitmap b, float x, float y) {
		mCanvas.drawBitmap(b, x, y, paint);
	}

	public static void drawBitmap(Bitmap b, int x, int y, Paint p) {
		mCanvas.drawBitmap(b, x, y, p);
	}

	public static void drawBitmap(Bitmap b, int x, int y, int w, int h) {
		dst.set(x, y, x + w, y + h);
		mCanvas.drawBitmap(b, null, dst, paint);
	}

	public static void drawBitmap(Bitmap b, Matrix m, Paint p) {
		mCanvas.drawBitmap(b, m, p);
	}

	public static void drawBitmapAlpha(Bitmap b, int x, int y, int alpha) {
		alphaPaint.setAlpha(alpha);
		mCanvas.drawBitmap(b, x, y, alphaPaint);
	}

	public static void drawRect(int x, int y, int w, int h, Paint p) {
		mCanvas.drawRect(x, y, x + w, y + h, p);
	}

	public static void drawText(String text, int x, int y, Paint p) {
		mCanvas.drawText(text, x, y, p);
	}
}
