/*
 * Base class for screens that adds an animated enter and leave transition on top of GameStage.
 * onEnter starts the Enter state; setStage calls onLeave and remembers the target stage. onAction
 * moves t from 1 to 0 on entry and from 0 to 1 on leave over 0.4 s, and calls App.setStage once
 * the leave finishes. On the first transition frame, onRenderEnter or onRenderExit points
 * Game.mCanvas at a shared offscreen bitmap so the subclass draws into it. onRenderAfter then
 * restores the real canvas, marks the snapshot cached and draws it shifted and faded. Later frames
 * scale and fade that snapshot and return false so the subclass skips its own drawing.
 */
package com.jalreto.game.WakeUp.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public abstract class MyGameStage extends GameStage {
	/**
	 * Shared by every stage and created once at the size of the canvas in use at that time.
	 */
	public static Bitmap cache;
	/**
	 * Holds the real screen canvas while Game.mCanvas points at the offscreen canvas.
	 */
	public static Canvas mCanvas;
	public static Canvas myCanvas;

	/**
	 * Transition length in seconds; onAction multiplies it by 1000 to compare against
	 * milliseconds.
	 */
	static final float totalTime = 0.4f;

	public int myAlpha;
	enum State { Enter, Active, Leave }
	/**
	 * null means no transition is running; onAction turns null into Active, and a finished Leave
	 * sets null again.
	 */
	public State state = null;
	public boolean readyForAction = false;
	public long initTime = 0;
	public long currentTime = 0;
	public float t = 0;
	public App.Stage nextStage = null;
	public boolean goingBack = false;
	/**
	 * True once onRenderAfter has captured this transition's snapshot; every state change clears
	 * it so the next transition captures a new one.
	 */
	private boolean cached;
	int centerX;
	int centerY;
	Matrix matrix;

	@Override
	public boolean enterOnResume() {
		return false;
	}

	public void goingBack(boolean goingBack) {
		this.goingBack = goingBack;
	}
	
	@Override
	public void onEnter() {
		state = State.Enter;
		centerX = Game.getBufferWidth() / 2;
		centerY = Game.getBufferHeight() * 2;
		t = 1f;
		readyForAction = false;
		nextStage = null;
		initTime = SystemClock.elapsedRealtime();
		currentTime = initTime;
		cached = false;
	}

	public void setStage(App.Stage nextStage) {
		setStage(nextStage, false);
	}
	
	public void setStage(App.Stage nextStage, boolean goingBack) {
		// A request for the stage that is already pending is ignored, so repeated taps do not
		// restart the leave animation.
		if (nextStage != this.nextStage) {
			if (nextStage == App.Stage.InGame) {
				// Hides the shared background logo as the leave starts, so it fades during this
				// transition.
				App.background.setInvisible();
			}
			this.goingBack = goingBack;
			onLeave();
			this.nextStage = nextStage;
		}
	}

	@Override
	public void onLeave() {
		this.state = State.Leave;
		this.readyForAction = false;
		this.initTime = SystemClock.elapsedRealtime();
		this.currentTime = this.initTime;
		cached = false;
	}
	
	public void onClose() {
		this.state = State.Enter;
		this.nextStage = null;
		cached = false;
		this.readyForAction = false;
		this.initTime = SystemClock.elapsedRealtime();
		this.currentTime = this.initTime;
	}

	@Override
	public void onAction() {
		readyForAction = false;
		float anim; 
		if (this.state == null) this.state = State.Active;
		currentTime = SystemClock.elapsedRealtime();
		
		switch(this.state) {
		case Enter:
			anim = (currentTime - initTime) / (totalTime * 1000);
			// On entry t falls from 1 to 0: after 100 ms anim is 0.25 and t is 0.75.
			t = 1f - anim;
				
			if (anim >= 1) {
				state = State.Active;
				t = 0f;
				cached = false;
			}
			break;
			
		case Leave:
			anim = (currentTime - initTime) / (totalTime * 1000);
			t = anim;
			if (anim >= 1) {
				// The state is cleared before App.setStage, so this stage stops animating even if
				// the switch hands control elsewhere.
				this.state = null;
				t = 1f;
				if (nextStage != null) {					
					App.setStage(nextStage, goingBack);
				} 
			}
			break;
			
		case Active:
			readyForAction = true;
			break;
		}
	}

	@Override
	public void onRender() {
		myOnRender();
	}

	// Return true if we need to render
	public boolean myOnRender() {
		if (this.state == State.Leave) {
			return onRenderExit();
		} else if (this.state == State.Enter) {
			return onRenderEnter();
		}
		return true;
	}

	public boolean onRenderEnter() {
		boolean result = true;
		if (state == State.Enter) {
			if (cached) {
				float scale, alpha;
				if (!goingBack) {
					// Forward entry grows the snapshot from 0 to full size; going back shrinks it
					// from 2× to 1×. At t = 0.5 the scale is 0.5 (or 1.5) and the alpha is 0.25²,
					// i.e. paint alpha 63.
					scale = 1f - (1f * t);
				} else {
					scale = 1f + (1f * t);
				}
				alpha = 1f - t;
				alpha = alpha * alpha ;
				if (matrix == null) matrix = new Matrix();
				matrix.setScale(scale, scale, Game.getBufferWidth() / 2, Game.getBufferHeight() / 2);
				Paint p = new Paint();
				p.setAlpha((int) (255*alpha));
				Game.mCanvas.drawBitmap(cache, matrix, p);
				// false tells myOnRender's caller that the snapshot stands in for this frame's
				// drawing.
				result = false;
			} else {
				if (cache == null) {
					cache = Bitmap.createBitmap(Game.mCanvas.getWidth(), Game.mCanvas.getHeight(), Bitmap.Config.ARGB_8888);
					myCanvas = new Canvas(cache);
					myCanvas.setDrawFilter(Game.dwfilter);
				}
				mCanvas = Game.mCanvas;
				// Redirects all drawing to the cache until onRenderAfter puts mCanvas back, so
				// that call must follow the subclass's drawing on this frame.
				Game.mCanvas = myCanvas;
				// Clears the previous stage's snapshot so it does not show through the new one.
				cache.eraseColor(Color.TRANSPARENT);
			}
		}
		return result;
	}
	
	public boolean onRenderExit() {
		boolean result = true;
		if (this.state == State.Leave ) {
			if (cached) {
				float scale, alpha;
				if (!goingBack) {
					// Forward leave enlarges the snapshot toward 2×, and going back shrinks it
					// toward 0. The cubic alpha fades faster than on entry: at t = 0.5 it is
					// 0.125, i.e. paint alpha 31.
					scale = 1f + 1f * t;
				} else {
					scale = 1f - 1f * t;
				}
				alpha = 1f - t;
				alpha = alpha * alpha * alpha;

				if (matrix == null) matrix = new Matrix();
				matrix.setScale(scale, scale, Game.getBufferWidth() / 2, Game.getBufferHeight() / 2);
				Paint p = new Paint();
				p.setAlpha((int) (255*alpha));
				Game.mCanvas.drawBitmap(cache, matrix, p);
				result = false;
			} else {
				if (cache == null) {
					cache = Bitmap.createBitmap(Game.mCanvas.getWidth(), Game.mCanvas.getHeight(), Bitmap.Config.ARGB_8888);
					myCanvas = new Canvas(cache);
					myCanvas.setDrawFilter(Game.dwfilter);
				}
				mCanvas = Game.mCanvas;
				Game.mCanvas = myCanvas;
				cache.eraseColor(Color.TRANSPARENT);
			}
		}
		return result;
	}
	
	// Canvas <- MyCanvas
	public void onRenderAfter() {
		// Does nothing outside transitions or once a snapshot exists, so the real canvas is
		// restored only once per transition.
		if (state == null || state == State.Active) return;
		if (cached) return;
		if ((cache == null) || (mCanvas == null)) return;
		Game.mCanvas = mCanvas;
		cached = true;
		
		float dec;
		final float k = t * (t - 0f);
		
		// The offset is a third of the buffer height times t²; the integer division happens first.
		// With height 1200 and t = 0.5 that gives 400 · 0.25 = 100 px, moved upward unless
		// goingBack is set.
		dec = Game.getBufferHeight() / 3  * k;
		if (!goingBack) {
			dec = -dec;
		}
		
		float alpha = 1f - t;
		// On the first Enter frame t is near 1, so the captured snapshot is drawn almost
		// transparent; on the first Leave frame t is near 0, so it is drawn almost opaque with no
		// offset.
		alpha = alpha * alpha;
		Game.drawBitmapAlpha(cache, 0, (int) dec, (int) (255*alpha));
	}
	
	public boolean active() {
		return state != null;
	}
}
