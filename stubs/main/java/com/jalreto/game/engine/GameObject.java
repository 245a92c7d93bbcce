/*
 * Stand-in for the maker's engine object (see Game): a box that acts and renders each frame.
 */
package com.jalreto.game.engine;

public class GameObject {
	public float x;
	public float y;
	protected int w;
	protected int h;
	protected boolean enabled = true;

	public GameObject() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	/** True for a touch at (px, py) inside the box, edges included. */
	boolean contains(int px, int py) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
