/*
 * Keeps the game's shared objects and stages in static fields, builds them in start() and switches
 * stages through the Stage enum. start() must run before setStage, since setStage indexes the
 * stages array that start() fills, and start() ends by showing Home. scaleInt, scaleFloat and a
 * convert lengths from a 480-wide design to buffer pixels. onCreateAdViews adds two hidden views
 * over the activity, and the show and hide methods toggle them; until then those calls do nothing.
 */
package com.jalreto.game.WakeUp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalreto.game.WakeUp.common.ChooseHardness;
import com.jalreto.game.WakeUp.common.ChooseLevel;
import com.jalreto.game.WakeUp.common.ChooseMode;
import com.jalreto.game.WakeUp.common.ChoosePack;
import com.jalreto.game.WakeUp.common.EndPack;
import com.jalreto.game.WakeUp.common.HUD;
import com.jalreto.game.WakeUp.common.Home;
import com.jalreto.game.WakeUp.common.InGame;
import com.jalreto.game.WakeUp.common.Quit;
import com.jalreto.game.WakeUp.common.Settings;
import com.jalreto.game.WakeUp.ui.Background;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.Time;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

/**
 * The game's shared objects and stages, the design-unit scaling (a 480-wide design) and the ad
 * placeholder views.
 */
public class App {
	/**
	 * The constant order must match the stages array built in start(), because setStage looks a
	 * stage up by ordinal; adding or moving a constant needs the same change there.
	 */
	public enum Stage {
		Home, ChooseMode, ChoosePack, ChooseLevel, ChooseHardness, InGame, Settings, Quit, EndPack
	}

	/**
	 * Drawables behind the numeric bitmap ids that the code loads; 0 marks an unused id.
	 */
	static final int[] BITMAPS = {
		R.drawable.wu_hand, R.drawable.hud_help, R.drawable.hud_reset, R.drawable.star_on,
		R.drawable.star_off, R.drawable.title_shadow, R.drawable.wu_hole, 0, 0, R.drawable.wu_star,
		R.drawable.wu_redirect, 0, R.drawable.wu_sun, R.drawable.wu_sun_arm, R.drawable.wu_tube,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		R.drawable.background, R.drawable.button_off, R.drawable.button_on, R.drawable.more_games,
		R.drawable.facebook_off, R.drawable.facebook_on, R.drawable.hud_frame, R.drawable.level_done,
		R.drawable.level_locked, R.drawable.level_todo, R.drawable.logo, R.drawable.logo_title,
		R.drawable.next_off, R.drawable.next_on, R.drawable.retry_off, R.drawable.retry_on,
		R.drawable.toggle_off, R.drawable.toggle_on, R.drawable.settings_off, R.drawable.settings_on,
		R.drawable.share_off, R.drawable.share_on
	};

	public static Background background;
	public static HUD hud;
	public static Time time;
	public static Home homeStage;
	public static InGame playStage;
	public static ChooseLevel chooseLevel;
	public static Sound select, touch, hit, star1, star2, star3, star4, endSound;
	/**
	 * Indexed by Stage.ordinal(); null until start() runs.
	 */
	static GameStage[] stages;
	/**
	 * Null until onCreateAdViews runs, and show() skips them while null.
	 */
	static View banner, square;

	/**
	 * Creates the shared objects and the stages, in Stage order, and shows Home.
	 */
	public static void start() {
		// The engine resolves bitmap ids through this table, so it is set before any sound, object
		// or stage below is created.
		Game.bitmapTable = BITMAPS;
		select = new Sound(R.raw.snd_select);
		touch = new Sound(R.raw.snd_touch);
		hit = new Sound(R.raw.snd_hit);
		star1 = new Sound(R.raw.snd_star1);
		star2 = new Sound(R.raw.snd_star2);
		star3 = new Sound(R.raw.snd_star3);
		star4 = new Sound(R.raw.snd_star4);
		endSound = new Sound(R.raw.snd_end);
		time = new Time();
		background = new Background();
		hud = new HUD();
		// Listed in Stage order; the inner assignments also keep the Home, ChooseLevel and InGame
		// stages that other code reaches by name.
		stages = new GameStage[] { homeStage = new Home(), new ChooseMode(), new ChoosePack(),
				chooseLevel = new ChooseLevel(), new ChooseHardness(), playStage = new InGame(),
				new Settings(), new Quit(), new EndPack() };
		setStage(Stage.Home);
	}

	public static void setStage(Stage stage) {
		setStage(stage, false);
	}

	/**
	 * Only MyGameStage stages get the goingBack flag, and they get it before Game.setStage
	 * switches to them; other stages are simply set.
	 */
	public static void setStage(Stage stage, boolean goingBack) {
		GameStage next = stages[stage.ordinal()];
		if (next instanceof MyGameStage) {
			((MyGameStage) next).goingBack(goingBack);
		}
		Game.setStage(next);
	}

	public static int scaleInt(int v) {
		return scaleFloat(v);
	}

	/**
	 * Scales by buffer width over 480 and truncates toward zero: with a 720-pixel buffer, 50
	 * becomes 75 and 33 becomes 49.5, so 49.
	 */
	public static int scaleFloat(float v) {
		return (int) (v * Game.getBufferWidth() / 480f);
	}

	public static int a(float v) {
		return scaleFloat(v);
	}

	/**
	 * Every page gets the WakeUp/ prefix, so Home/Play is sent as WakeUp/Home/Play.
	 */
	public static void analytics(String tag) {
		GoogleAnalytics.trackAndDispatch("WakeUp/" + tag);
	}

	/**
	 * The text is share_text filled with the app name and this package's store page; the send
	 * intent is wrapped in a chooser titled with the app name.
	 */
	public static void share() {
		Context c = Game.getContext();
		String name = c.getString(R.string.app_name);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, c.getString(R.string.share_text, name,
				"https://play.google.com/store/apps/details?id=" + c.getPackageName()));
		c.startActivity(Intent.createChooser(send, c.getString(R.string.res_share_title, name)));
	}

	/**
	 * The context must be an Activity, or the cast throws.
	 */
	public static void exit(Context context) {
		((Activity) context).finish();
	}

	/**
	 * Ad placeholders (plain stand-ins: a coloured box with the word "Ad") over the game view,
	 * hidden until a stage shows them.
	 */
	public static void onCreateAdViews() {
		// Sizes are in design units, so the buffer width must be known when this runs: a 320x50
		// banner at bottom centre and a 250x250 square in the middle.
		banner = adView(scaleInt(320), scaleInt(50), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		square = adView(scaleInt(250), scaleInt(250), Gravity.CENTER);
	}

	/**
	 * Adds a grey TextView with the ad text to the activity's content at the given size and
	 * gravity, starting as GONE.
	 */
	static View adView(int w, int h, int gravity) {
		Activity activity = Game.getContext();
		TextView v = new TextView(activity);
		v.setText(R.string.ad_text);
		v.setGravity(Gravity.CENTER);
		v.setTextColor(Color.BLACK);
		v.setBackgroundColor(0xFFB0B0B0);
		v.setVisibility(View.GONE);
		activity.addContentView(v, new FrameLayout.LayoutParams(w, h, gravity));
		return v;
	}

	static void show(View v, boolean visible) {
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public static void showBanner() {
		show(banner, true);
	}

	public static void hideBanner() {
		show(banner, false);
	}

	public static void showSquare() {
		show(square, true);
	}

	public static void hideSquare() {
		show(square, false);
	}
}
