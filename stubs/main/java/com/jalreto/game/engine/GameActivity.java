/*
 * Stand-in for the maker's engine activity (see Game): sizes the back buffer from the display,
 * shows it scaled to a view, runs the frames on the main thread, maps touches to buffer pixels
 * and hands the back key and resumes to the current stage.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class GameActivity extends Activity {
	static final int FRAME_MS = 40;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private boolean running;
	private boolean resumedOnce;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			Game.frame();
			view.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Game.init(this, dm.widthPixels, dm.heightPixels);
		view = new BufferView(this);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameStage stage = Game.getCurrentStage();
		if (resumedOnce && stage != null && stage.enterOnResume()) {
			stage.onEnter();
		}
		resumedOnce = true;
		running = true;
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		handler.removeCallbacks(frame);
	}

	@Override
	public void onBackPressed() {
		GameStage stage = Game.getCurrentStage();
		if (stage != null) stage.onBackButton();
	}

	/** Shows the buffer scaled to the view and feeds its touches to TouchScreen. */
	static class BufferView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Rect dst = new Rect();

		BufferView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			dst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(Game.buffer, null, dst, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) (event.getX() * Game.getBufferWidth() / Math.max(1, getWidth()));
			int y = (int) (event.getY() * Game.getBufferHeight() / Math.max(1, getHeight()));
			TouchScreen.queue(event.getActionMasked(), x, y);
			return true;
		}
	}
}
