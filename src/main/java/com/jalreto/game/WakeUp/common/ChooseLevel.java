/*
 * Lists the levels of one pack, using Choose. setWorld picks the pack. It is called by the
 * constructor and by ChoosePack, and it resets the title and scroll only when the pack changes.
 * recompute runs before every Choose.onAction, so nb_todo follows saved progress. Scores set the
 * stars, and a level that PackManager.setLevel refuses shows a toast through call(1).
 */
package com.jalreto.game.WakeUp.common;

import android.widget.Toast;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.WakeUp.ui.Title;
import com.jalreto.game.engine.Game;

public class ChooseLevel extends Choose
{
	int selected_world = -1;
	
	public ChooseLevel()
	{
		prefix = Game.getResString(R.string.res_level);
		nb_elements = PackManager.nbLevels;
		selected_world = -1;
		setWorld(modPreferences.currentPack);
	}

	public void setWorld(final int i)
	{
		if (i!=selected_world)
		{
			selected_world = i;
			res_title = Game.getResString(R.string.res_pack) + " " + (this.selected_world+1);
			title = new Title(res_title);
			this.setTodo();
			
			// Center on next todo
			this.scrollY = this.nb_todo * App.scaleInt(80) - (Game.getBufferHeight() - marginTop - App.scaleInt(80)) / 2;
			// Earlier packs are fully done, so they open at the top instead of centring past the
			// end of the list.
			if (modPreferences.currentPack > selected_world) {
				this.scrollY = 0;
			}

			this.recompute();
		}
	}
	
	public int alignWith() {
		return modPreferences.currentPack > selected_world ? 0 : super.alignWith();
	}
	
	void setTodo() {
		if (modPreferences.currentPack == selected_world) {
			this.nb_todo = modPreferences.currentLevel;
		} else if (modPreferences.currentPack > selected_world) {
			// nbLevels+1 is above every row index, so every row is done and none is marked as
			// next.
			this.nb_todo = PackManager.nbLevels + 1;
		} else {
			// -1 is below every row, so a later pack shows all rows locked and without stars.
			this.nb_todo = -1;
		}
	}

	void recompute() {
		setTodo();
		scrollY = Math.min(this.scrollY, nb_elements * App.scaleInt(80) + marginTop - Game.getBufferHeight() + marginBottom);
		scrollY = Math.max(0, this.scrollY);
	}

	@Override
	public void onEnter() {
		setTodo();
		super.onEnter();
	}
	
	@Override
	public void onAction() {
		recompute();
		super.onAction();
	}

	@Override
	int getStar(final int i)
	{
		int nb_stars=0;
		// Scores of 33, 66 and 100 each add a star, so a score of 70 gives two.
		long score = modPreferences.getScore(this.selected_world, i);
		if (score >= 33)
			nb_stars++;
		if (score >= 66)
			nb_stars++;
		if (score >= 100)
			nb_stars++;
		return nb_stars;
	}
	
	void onSelect(int i) {
		if (PackManager.setLevel(this.selected_world, i)) {
			setStage(App.Stage.InGame);
		} else {
			// The highlight is cleared before the toast, so the refused row is not left selected.
			selected = -1;
			call(1);
		}
	}
	
	@Override
	public void onBackButton() {
		App.select.play();
		setStage(App.Stage.ChoosePack, true);
	}
	
	@Override
	public void onCall(int actionId) {
		Toast.makeText(Game.getContext(), Game.getResString(R.string.puzzle_level_unlock_rule), Toast.LENGTH_SHORT).show();
	}
}
