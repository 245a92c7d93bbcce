package com.jalreto.game.WakeUp.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modCommon;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameActivity;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

public final class MainActivity extends GameActivity
{
	public static boolean fromMMUSIA=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Preferences load first so the version check and rating prompt below compare against
		// stored values.
		modPreferences.LoadPreferences(this);
		super.onCreate(savedInstanceState);
		App.start();
    	// ON VERIFIE SI C'EST LE PREMIER LANCEMENT AVEC CETTE VERSION
    	if (!(modCommon.getAppVersion(this).equals(modPreferences.prefLastVersion)))
    	{
    		// The about screen shows once per app version; storing the current version stops it
    		// from reappearing until the version changes.
    		modCommon.showAbout(this);
    		SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(this);
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putString("LastVersion", modCommon.getAppVersion(this));
    		editor.commit();
    	}
    	// ON VERIFIE SI ON DOIT AFFICHER L'INVITATION A NOTER L'APPLICATION
    	int gameBlock = modPreferences.prefGameCount/10;
    	// The rating prompt can show at most once per block of ten games. With prefGameCount 25,
    	// gameBlock is 2, so the prompt appears only if block 2 was not already asked.
    	if (modPreferences.prefAsk4RateNeverAskAgain==false && gameBlock>0 && gameBlock!=modPreferences.prefAskedMarketCount)
    	{
    		modPreferences.prefAskedMarketCount = gameBlock;
    		modCommon.showAsk4Rate(this);
    		modPreferences.savePreferences(this);
    	}    	
    	// Start Analytics
    	GoogleAnalytics.start(this);
    	//Start init for MMUSIA 
		MMUSIA mmusia = new MMUSIA();
		mmusia.Init(this,this.getString(R.string.mmusia_lang),"-WakeUp");	
		// INIT AD
		App.onCreateAdViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item ids 0, 2 and 3 must match the cases in onOptionsItemSelected.
		menu.add(0, 0,0,R.string.res_quit)
			.setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, 2,0,R.string.res_mmusia_menu)
			.setIcon(R.drawable.mmusiaicon);
		menu.add(0, 3,0,String.format(this.getString(R.string.about_title),this.getString(R.string.app_name)))
			.setIcon(R.drawable.icon32);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
      		case 3 :
  				modCommon.showAbout(this);
        		break;
      		case 2 :
      			// Only InGame reads (and clears) the flag, so only a game sets it.
      			fromMMUSIA=Game.getCurrentStage()==App.playStage;
        		MMUSIA.launch(this, 0);
        		break;
            case 0 :
            	// Quit leaves the app only from the home stage; on any other stage it returns
            	// home.
            	if (Game.getCurrentStage()==App.homeStage)
            		App.exit(this);
            	else
            		App.setStage(App.Stage.Home);
            	break;
    	}
		return true;
	}
}
