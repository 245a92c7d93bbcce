/*
 * Base level entity whose render, update, touch, star-hit and init hooks do nothing until a
 * subclass overrides them.
 */
package com.jalreto.game.WakeUp.wakeup;

import com.jalreto.game.engine.GameObject;

public class Entity extends GameObject {


	public void onRender() {
	}

	public void onAction() {
	}

	public void onTouch() {
	}

	public void onHit(Star s) {
	}

	public void init() {
		
	}
}
