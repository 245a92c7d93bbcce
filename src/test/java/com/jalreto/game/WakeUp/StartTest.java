/*
 * Checks that a first start, once settled, is on Home with the About dialog showing.
 */
package com.jalreto.game.WakeUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void startsOnHomeWithTheAboutDialog() {
		start();
		idle(1000);
		assertSame(App.homeStage, stage());
		assertTrue(latestDialog().isShowing());
		assertEquals("About WakeUp", dialogTitle().toString());
	}
}
