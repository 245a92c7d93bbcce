/*
 * Drives the menus with taps at the points where each button is drawn and checks where each tap
 * lands: the current stage, the last started intent, the latest dialog, the analytics log, screen
 * pixels and played sounds. Every test begins with start(), and several use restart() to check
 * what was saved to SharedPreferences. The About and rating prompts are steered by writing
 * LastVersion and GameCount before a restart.
 */
package com.jalreto.game.WakeUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;

import com.jalreto.game.WakeUp.common.ChooseMode;
import com.jalreto.game.WakeUp.common.Quit;
import com.jalreto.game.WakeUp.common.Settings;
import com.jalreto.game.engine.Sound;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;
import com.jalreto.phone.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Home, Settings, Quit, the options menu, About and the rating prompt, tapped where drawn. */
public class MenusTest extends GameTestBase {
	/**
	 * The link openMarket builds for this package.
	 */
	static final String STORE = "market://details?id=com.jalreto.game.WakeUp";

	String startedActivityClass() {
		return nextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Reads the pages tracked so far from the log entries tagged GoogleAnalytics.
	 */
	List<String> analytics() {
		List<String> pages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) pages.add(item.msg);
		return pages;
	}

	/** The screen's colour at (x, y), as the player sees it. */
	int pixel(int x, int y) {
		return screen().getPixel(x, y);
	}

	/**
	 * Samples the sound toggle's point and treats it as on when green outweighs red.
	 */
	boolean toggleShowsOn() {
		int c = pixel(345, 440);
		return Color.green(c) > Color.red(c);
	}

	/**
	 * Storing LastVersion as 1.0, the version the first start saves, keeps About from showing on
	 * the next start, so the latest dialog can be the rating prompt.
	 */
	void putPrefs(int gameCount) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("LastVersion", "1.0").putInt("GameCount", gameCount).commit();
	}

	@Test
	public void homeButtonsLeadWhereTheySayAndReachAnalytics() {
		start();
		// Play; back() returns to Home before the next button is tried.
		tap(240, 410);
		assertTrue(stage() instanceof ChooseMode);
		back();
		tap(240, 528);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), startedActivityClass());
		// The bottom row holds Facebook, share and settings at x 180, 300 and 420.
		tap(180, 740);
		Intent facebook = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("http://www.facebook.com/ExampleStudio", facebook.getDataString());
		tap(300, 740);
		// Share wraps its send intent in a chooser, so the send intent is read from EXTRA_INTENT.
		Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.jalreto.game.WakeUp"));
		tap(420, 740);
		assertTrue(stage() instanceof Settings);
		// Back from Settings returns to Home, and back on Home opens Quit.
		back();
		back();
		assertTrue(stage() instanceof Quit);
		assertTrue(analytics().containsAll(List.of("WakeUp/Home/Play", "WakeUp/Home/MoreGames",
				"WakeUp/Home/Facebook", "WakeUp/Home/Share", "WakeUp/Home/Settings")));
	}

	@Test
	public void playStillWorksAfterAnIconIsTappedDuringItsTransition() {
		start();
		// No wait here, so the share tap lands during Play's transition; Play must still open
		// ChooseMode afterwards.
		Phone.tap(activity, 240, 410);
		tap(300, 740);
		tap(240, 410);
		assertTrue(stage() instanceof ChooseMode);
	}

	@Test
	public void soundSwitchShowsItsStateSurvivesARestartAndSilences() {
		start();
		// The About dialog from the first start, kept so a later About can be told apart.
		AlertDialog firstAbout = latestDialog();
		press(420, 740);
		assertTrue(toggleShowsOn());
		// Tapping the toggle turns sound off and saves that setting.
		tap(365, 468);
		assertFalse(modPreferences.sound);
		assertFalse(toggleShowsOn());
		modPreferences.sound = Sound.enabled = true; // as in a new process
		// restart reloads the preferences, so the saved off setting comes back.
		restart();
		assertFalse(modPreferences.sound);
		press(420, 740);
		assertFalse(toggleShowsOn());
		// Sound's private static SoundPool, read by reflection to see what played.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(Sound.class, "pool"));
		pool.clearPlayed();
		// With sound off, the About button plays no select sound but still opens About.
		tap(240, 570);
		assertFalse(pool.wasResourcePlayed(R.raw.snd_select));
		assertNotSame(firstAbout, latestDialog());
		assertEquals("About WakeUp", dialogTitle().toString());
		// Turning sound back on plays the select sound at once.
		tap(365, 468);
		assertTrue(modPreferences.sound);
		assertTrue(pool.wasResourcePlayed(R.raw.snd_select));
	}

	@Test
	public void quitButtonsAndTheSquareAd() {
		start();
		back();
		assertTrue(stage() instanceof Quit);
		// Quit shows the square ad; its right button hides the ad and returns to Home.
		assertEquals(View.VISIBLE, App.square.getVisibility());
		Phone.tap(activity, 355, 727);
		assertEquals(View.GONE, App.square.getVisibility());
		idle(600);
		assertSame(App.homeStage, stage());
		back();
		back();
		assertSame(App.homeStage, stage());
		// Quit again: more games leaves the activity running, and the left button finishes it.
		back();
		tap(240, 630);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), startedActivityClass());
		assertFalse(activity.isFinishing());
		tap(125, 727);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuItems() {
		start();
		AlertDialog firstAbout = latestDialog();
		// Item 3 is About and item 2 is more games; item 0 returns to Home from another stage and
		// finishes the activity on Home.
		shadowOf(activity).clickMenuItem(3);
		assertNotSame(firstAbout, latestDialog());
		assertEquals("About WakeUp", dialogTitle().toString());
		shadowOf(activity).clickMenuItem(2);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), startedActivityClass());
		tap(420, 740);
		shadowOf(activity).clickMenuItem(0);
		assertSame(App.homeStage, stage());
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsOnTheFirstStartOfAVersionOnly() {
		start();
		AlertDialog about = latestDialog();
		assertEquals("About WakeUp", dialogTitle().toString());
		// The first start stores the running version, so the restart shows no new About.
		assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(activity).getString("LastVersion", ""));
		restart();
		assertSame(about, latestDialog());
	}

	@Test
	public void ratePromptShowsOncePerBlockAndRateOpensTheStore() {
		start();
		// GameCount 10, with LastVersion already stored, brings the rating prompt on the next
		// start.
		putPrefs(10);
		restart();
		AlertDialog rate = latestDialog();
		assertEquals("Rate WakeUp", dialogTitle().toString());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		Intent market = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(STORE, market.getDataString());
		restart();
		// After rating, the next start shows no new dialog.
		assertSame(rate, latestDialog());
	}

	@Test
	public void laterAsksAgainNextBlockAndNeverStopsIt() {
		start();
		putPrefs(10);
		restart();
		AlertDialog rate = latestDialog();
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertFalse(rate.isShowing());
		assertNull(nextStartedActivity());
		// Later only closes, so a count of 20 asks again; after Never, a count of 30 does not.
		putPrefs(20);
		restart();
		rate = latestDialog();
		assertEquals("Rate WakeUp", dialogTitle().toString());
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		putPrefs(30);
		restart();
		assertSame(rate, latestDialog());
	}
}
