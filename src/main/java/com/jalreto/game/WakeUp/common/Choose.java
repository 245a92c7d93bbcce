/*
 * Shows a scrollable list of rows, each App.scaleInt(80) tall and labelled prefix plus a 1-based
 * number. Rows below nb_todo count as done and get up to three stars, row nb_todo is the next to
 * do, and later rows are locked. onEnter sizes the fonts and centres the scroll on alignWith().
 * onAction turns a tap into a row index for onSelect, turns a drag into scrolling and turns a
 * release into a fling. onRender draws only the visible rows through a clipped, shifted canvas,
 * fades the top row out above the list, then draws the scrollbar.
 */
package com.jalreto.game.WakeUp.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.ui.Font;
import com.jalreto.game.WakeUp.ui.Image;
import com.jalreto.game.WakeUp.ui.MyGameStage;
import com.jalreto.game.WakeUp.ui.Title;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;

public class Choose extends MyGameStage {
	/**
	 * Fling state is static, so every Choose subclass shares it; each down event resets the
	 * velocity and the last y.
	 */
	private static VelocityTracker _tracker;
	private static float _velocity;
	private static float _ly;

	String res_title = "";
	String prefix = "";
	int nb_elements = 1;
	int nb_todo = 0;
	Title title;
	boolean ready = false;
	int marginTop;
	int margin;
	static final int marginBottom = App.scaleInt(80);
	protected float scrollY;

	private int normalSize;
	private int bigSize;
	public int selected = -1;
	private int touchX;
	private int touchY;
	private boolean movingV = false;

	public static final Bitmap levelDONE;
	public static final Bitmap levelTODO;
	public static final Bitmap levelLOCKED;
	public static final Bitmap star;
	public static final Bitmap starNOT;
	static {
		// Icons fill a row minus two margins: at scale 1 this is 80 - 2*5 = 70 pixels square.
		// Stars are drawn 80 - 5*5 = 55 pixels high.
		int s = App.scaleInt(80);
		int m = App.scaleInt(5);
		s = s - m * 2;
		levelDONE = Image.load(38, s, s);
		levelTODO = Image.load(40, s, s);
		levelLOCKED = Image.load(39, s, s);
		s = App.scaleInt(80) - m * 5;
		star = Image.loadWithHeight(3, s);
		starNOT = Image.loadWithHeight(4, s);
	}

	/**
	 * Subclass constructors replace these values, and subclasses set nb_todo before calling
	 * onEnter.
	 */
	public Choose() {
		res_title = "TODO";
		prefix = "TODO";
		nb_elements = 42;
		nb_todo = 31;
	}
	
	/**
	 * Gets the row index that onAction worked out from a tap; subclasses decide whether that row
	 * opens.
	 */
	void onSelect(int i) {
		// Nothing to do
	}

	/**
	 * Returns how many of the three stars to fill for a done row.
	 */
	int getStar(int i) {
		return 2;
	}

	@Override
	public void onEnter() {
		// While ready is false, onAction and onRender skip this stage, so no half-built layout is
		// used.
		ready = false;
		super.onEnter();
		App.background.setInvisible();
		App.showBanner();
		title = new Title(res_title);
		title.setY(App.scaleInt(100));
		marginTop = (int) title.getY() + App.scaleInt(40);
		margin = App.scaleInt(5);

		int h = App.scaleInt(80) - margin * 7;

		int m = App.scaleInt(20);
		// Done rows must leave room for three stars. The next-to-do row has no stars, so it gets a
		// wider box and a larger font. Both sizes use the last row's label as the sample text.
		int w = Game.getBufferWidth() - m * 2 - margin * 4 - levelTODO.getWidth() - starNOT.getWidth() * 3;
		String s = prefix + " " + nb_elements;
		normalSize = App.scaleFloat(Font.size(Font.main, App.scaleInt(100), s, w, h));
		w = Game.getBufferWidth() - m * 2 - margin * 3 - levelTODO.getWidth();
		bigSize = App.scaleFloat(Font.size(Font.main, App.scaleInt(100), s, w, h));

		if (_tracker == null)
			_tracker = VelocityTracker.obtain();

		// Center on next todo
		this.scrollY = alignWith() * App.scaleInt(80) - (Game.getBufferHeight() - marginTop - App.scaleInt(80)) / 2;
		// The upper bound stops the last row marginBottom above the screen edge. When the list
		// fits on screen, the bound is negative and the next line forces 0.
		this.scrollY = Math.min(this.scrollY,
				nb_elements * App.scaleInt(80) + marginTop - Game.getBufferHeight() + marginBottom);
		this.scrollY = Math.max(0, this.scrollY);
		selected = -1;
		movingV = false;
		ready = true;
	}

	public int alignWith() {
		return this.nb_todo;
	}

	@Override
	public void onAction() {
		super.onAction();
		App.background.onAction();
		if (!ready || !readyForAction)
			return;
		// scrollable
		if (TouchScreen.eventDown) {
			this.touchX = TouchScreen.x;
			this.touchY = TouchScreen.y;
			this.movingV = false;
		} else if (TouchScreen.eventMoving && movingV == false) {
			int dx = Math.abs(TouchScreen.x - this.touchX);
			int dy = Math.abs(TouchScreen.y - this.touchY);
			if (dy > 10 && dy > dx) {
				this.movingV = true;
			}
		} else if (TouchScreen.eventUp && this.movingV == false) {
			// Taps over the title area are ignored. At scale 1, a tap at y 300 with marginTop 140
			// and scrollY 510 gives (160+510)/80 = row 8, labelled 9.
			int i = TouchScreen.y - marginTop;
			if (i > 0) {
				i = (int) (i + scrollY);
				i = i / App.scaleInt(80);
				selected = i;
				App.select.play();
				onSelect(i);
			}
		}

		if (TouchScreen.eventUp) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_tracker.computeCurrentVelocity(100);
			// The sign is flipped because moving the finger up must increase scrollY.
			_velocity = -_tracker.getYVelocity();
		} else if (TouchScreen.eventDown) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_ly = TouchScreen.y;
			_velocity = 0;
		} else if (TouchScreen.eventMoving) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			scrollY += _ly - TouchScreen.y;
			_ly = TouchScreen.y;
		}
		// The fling decays by 0.8 each frame and stops below 1, so 20 becomes 16, then 12.8, and
		// so on.
		scrollY += _velocity;
		if (_velocity != 0) {
			_velocity *= 0.8f;
			if (Math.abs(_velocity) < 1) {
				_velocity = 0;
			}
		}
		scrollY = Math.min(scrollY,
				nb_elements * App.scaleInt(80) + marginTop - Game.getBufferHeight() + marginBottom);
		scrollY = Math.max(0, scrollY);
	}

	@Override
	public void onRender() {
		App.background.onRender();
		if (!ready || !super.myOnRender()) {
			return;
		}

		title.onRender();

		// Only rows that overlap the window between the title and marginBottom are drawn, within
		// the range 0 to nb_elements.
		int min_element = (int) Math.floor(scrollY / App.scaleInt(80));
		int max_element = (int) Math.ceil((scrollY + Game.getBufferHeight() - title.getY() - marginBottom) / App.scaleInt(80));
		min_element = Math.max(0, min_element);
		max_element = Math.min(nb_elements, max_element);

		// Scroll
		Game.mCanvas.save();
		Game.mCanvas.clipRect(0, marginTop, Game.getBufferWidth(), Game.getBufferHeight());
		Matrix matrix = Game.mCanvas.getMatrix();
		matrix.postTranslate(0, -scrollY);
		Game.mCanvas.setMatrix(matrix);
		for (int i = min_element; i < max_element; i++) {
			this.renderWorld(i, new Paint(), 0);
		}
		Game.mCanvas.restore();

		// Fade the first visible row out line by line above the list
		Paint p = new Paint();
		// Each one-pixel strip i pixels above marginTop redraws the top visible row with j =
		// i*255/p1 taken off its alpha. With a 40-pixel gap, p1 is 20 and strip 10 loses 127.5.
		int p1 = (int) ((marginTop - title.getY()) / 2);
		float t = 255f / p1;
		for (int i = 1; i < p1; i++) {
			float j = i * t;
			float[] matrix_array = new float[] { 
					1f, 0, 0, 0, 0, 
					0, 1f, 0, 0, 0, 
					0, 0, 1f, 0,0, 
					0, 0, 0, 1f, -j, };
			ColorFilter colorFilter = new ColorMatrixColorFilter(matrix_array);
			p.setColorFilter(colorFilter);
			Game.mCanvas.save();
			Game.mCanvas.clipRect(0, marginTop - i, Game.getBufferWidth(), marginTop - i + 1);
			Game.mCanvas.setMatrix(matrix);
			this.renderWorld(min_element, p, j);
			Game.mCanvas.restore();
		}

		// render Scroll
		renderScrollbar();
		super.onRenderAfter();

	}

	/**
	 * For the row background, alpha is raised to alpha + base*(1 - alpha/255), and the colour
	 * filter then subtracts j. The net result is base*(1 - j/255), so an odd row with j 127.5
	 * shows alpha 25.
	 */
	void renderWorld(final int i, Paint p, float alpha) {
		p.setTextSize(App.scaleInt(30));
		p.setTypeface(Font.main);

		int top = marginTop + i * App.scaleInt(80);
		int left = App.scaleInt(20);

		if (i == this.selected) {
			p.setColor(Color.argb((int)(alpha + 125 * (1 - alpha / 255)), 0, 255, 0));
			Game.drawRect(0, top, Game.getBufferWidth(), App.scaleInt(80), p);
			p.setColor(Color.WHITE);
		} else if (i % 2 == 1) {
			p.setColor(Color.argb((int) (alpha + 50 * (1 - alpha / 255)), 255, 255, 255));
			Game.drawRect(0, top, Game.getBufferWidth(), App.scaleInt(80), p);
			p.setColor(Color.WHITE);
		} else {
			p.setColor(Color.argb((int) (alpha + 20 * (1 - alpha / 255)), 0, 0, 0));
			Game.drawRect(0, top, Game.getBufferWidth(), App.scaleInt(80), p);
			p.setColor(Color.WHITE);
		}

		Bitmap icon = levelLOCKED;
		if (i == nb_todo) {
			icon = levelTODO;
		} else if (i < nb_todo) {
			icon = levelDONE;
		}
		Game.drawBitmap(icon, left, margin + top, p);

		// Draw text
		String s = prefix + " " + (i + 1);
		int size = normalSize;
		if (i == nb_todo) {
			size = bigSize;
		}
		// Stars are placed right to left. Slot j is filled when 3-j <= nb, so with two stars the
		// rightmost slot stays empty.
		if (i < nb_todo) {
			int x = Game.getBufferWidth() - left;
			int y = top + (App.scaleInt(80) - starNOT.getHeight()) / 2;
			int nb = getStar(i);
			for (int j = 0; j < 3; j++) {
				x -= starNOT.getWidth();
				Game.drawBitmap(starNOT, x, y, p);
				if (3 - j <= nb) {
					Game.drawBitmap(star, x, y, p);
				}
			}
		}
		int x = icon.getWidth() + left + margin * 3;
		p.setStyle(Style.FILL_AND_STROKE);
		p.setStrokeWidth(App.scaleInt(4));
		p.setColor(0xFF2B3990);
		p.setTextAlign(Align.LEFT);
		p.setTypeface(Font.main);
		p.setTextSize(size);
		Rect r = new Rect();
		p.getTextBounds(s, 0, s.length(), r);
		
		// The text baseline is placed so the text bounds sit centred in the row.
		int y = top + (r.height() + App.scaleInt(80)) / 2;
		int color;
		int colorStroke = 0xFF2B3990;
		if (i == nb_todo) {
			colorStroke = 0xFF084A0E;
			color = 0xFF0EB800;
		} else if (i > nb_todo) {
			color = 0xFFC6DDFF;
		} else {
			color = 0xFFFFD800;
		}
		
		// The first pass fills and strokes in the outline colour, and the plain fill on top leaves
		// a border. The fill is green for the next row, pale blue for locked rows and yellow for
		// done rows.
		p.setColor(colorStroke);
		Game.drawText(s, x, y, p);
		p.setStyle(Style.FILL);
		p.setColor(color);
		Game.drawText(s, x, y, p);
		p.setShader(null);
	}

	void renderScrollbar() {
		int rh = Game.getBufferHeight() - marginTop - margin * 4 - marginBottom;
		int th = nb_elements * App.scaleInt(80);
		int height = App.scaleInt(80) - margin * 4;
		// The thumb moves in proportion to scrollY, from the top of the track at 0 towards the
		// bottom as scrollY reaches the scroll range.
		int dec = (int) ((rh - height) * (scrollY / ((th - rh - margin * 4))));
		int y = marginTop + margin * 2 + dec;
		int x = Game.getBufferWidth() - margin * 2;
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setStyle(Style.FILL_AND_STROKE);
		p.setStrokeWidth(App.scaleInt(2));
		Game.drawRect(x, y, margin, height, p);
		p.setColor(0xFF49AAFF);
		p.setStyle(Style.FILL);
		Game.drawRect(x, y, margin, height, p);
	}

	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.ChooseMode, true);
	}
}
