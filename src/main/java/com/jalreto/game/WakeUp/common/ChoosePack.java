/*
 * Lists the challenge packs, using Choose. nb_todo is reset from currentPack on entry and on every
 * frame, so earlier packs show as done and the current pack as next. A tapped pack up to
 * currentPack is handed to the shared App.chooseLevel through setWorld before switching stage; a
 * later pack clears the selection and shows a toast. Stars come from the saved stars for each
 * pack.
 */
package com.jalreto.game.WakeUp.common;

import android.widget.Toast;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.engine.Game;

public class ChoosePack extends Choose
{
	public ChoosePack()
	{
		res_title = Game.getResString(R.string.res_challenge);
		prefix = Game.getResString(R.string.res_pack);
		nb_elements = PackManager.nbPacks;
	}
	
	@Override
	public void onEnter() {
		this.nb_todo = modPreferences.currentPack;
		super.onEnter();
	}

	@Override
	public void onAction() {
		this.nb_todo = modPreferences.currentPack;
		super.onAction();
	}
	
	@Override
	void onSelect(int i)
	{
		if (i<=modPreferences.currentPack) {
			// setWorld must run before the switch, so the level list already shows the chosen pack
			// when it is entered.
			App.chooseLevel.setWorld(i);
			setStage(App.Stage.ChooseLevel);
		} else {
			selected = -1;
			call(1);
		}
	}
	
	@Override
	int getStar(final int i) {
		return modPreferences.getStars(i);
	}
	
	@Override
	public void onCall(int actionId) {
		Toast.makeText(Game.getContext(), Game.getResString(R.string.puzzle_pack_unlock_rule), Toast.LENGTH_SHORT).show();
	}
}
