/*
 * Stacks objects from top to bottom. For example, a start of y=100, heights 40 and 60, and margin
 * 10 give y values of 100 and 150.
 */
package com.jalreto.game.WakeUp.ui;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.engine.GameObject;

public class Render {
	public static void vertically(int y, GameObject[] objects) {
		vertically(y, App.scaleInt(50), objects);
	}

	public static void vertically(int y, int margin, GameObject... objects) {
		for (GameObject object : objects) {
			object.setY(y);
			y = y + object.getH() + margin;
		}
	}

}
