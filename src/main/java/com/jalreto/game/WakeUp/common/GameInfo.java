/*
 * Times one level with a pausable stopwatch built on SystemClock.elapsedRealtime, and keeps the
 * HUD's time and label strings current. onNewGame resets the clock and fills the HUD labels
 * according to PackManager.mode. onPause and onUnPause stop and restart accumulation, and
 * onEndGame pauses the clock and stamps solveTime. elapsedTime holds the time banked at the last
 * pause, while lastTime marks when the running stretch began.
 */
package com.jalreto.game.WakeUp.common;

import android.os.SystemClock;

import com.jalreto.game.WakeUp.App;
import com.jalreto.game.WakeUp.R;
import com.jalreto.game.WakeUp.modPreferences;
import com.jalreto.game.engine.Game;

public class GameInfo {
	long elapsedTime, lastTime;
	boolean stopped;
	public boolean solved;
	public long solveTime = 0;

	/**
	 * 
	 * @param milliseconds
	 * @return A time under the format (xx:xx)
	 */
	public static String getTime(long milliseconds) {
		int second = 1000;
		// Seconds are rounded rather than truncated: 59,600 ms gives s = 60, which the next check
		// turns into 01:00, and 125,400 ms gives 02:05.
		int s = Math.round((float) (milliseconds % (second * 60)) / second);
		int m = (int) (milliseconds / (second * 60));
		if (s >= 60) {
			m++;
			s = 0;
		}

		String sS = "" + s;
		String sM = "" + m;

		if (sS.length() < 2)
			sS = "0" + sS;
		if (sM.length() < 2)
			sM = "0" + sM;

		return sM + ":" + sS;
	}

	/**
	 * @return elapsed time counted up to the last pause, or 0 once solved
	 */
	public long getElapsedTime() {
		return (solved?0:elapsedTime);
	}
	
	public long realElapsedTime(){
		long realTime = elapsedTime;
		// While the clock runs, the unbanked stretch since lastTime is added on the fly without
		// changing any field.
		if (!stopped) {
			long newTime = SystemClock.elapsedRealtime();
			realTime += newTime - lastTime;
		}
		return realTime;
	}
	
	public String getRealElapsedTime() {
		if (solved) return "-- : --";
		long realTime = elapsedTime;
		if (!stopped) {
			long newTime = SystemClock.elapsedRealtime();
			realTime += newTime - lastTime;
		}
		return getTime(realTime);
	}

	public boolean shouldWait(){
		long t = SystemClock.elapsedRealtime();
		// True during the 650 ms after onEndGame stamped solveTime.
		return (t-solveTime)<=650;
	}
	
	public void onNewGame() {
		elapsedTime = 0;
		lastTime = SystemClock.elapsedRealtime();
		solved = false;
		solveTime = 0;
		stopped = false;
		String left = "", center = "", right = "";
		String world = Game.getResString(R.string.res_pack);
		String level = Game.getResString(R.string.res_level);			
		int diffs[] = {R.string.res_easy,R.string.res_medium,R.string.res_hard};
		switch(PackManager.mode){
			case CHALLENGE:
				left = world+" "+(PackManager.currentPack+1);
				center = "00:00";
				right = level+" "+(PackManager.currentLevel+1);
				break;
			case ARCADE:
				// Relies on diffs listing easy, medium and hard in the same order as the constants
				// of PackManager.diff's enum.
				left = Game.getResString(diffs[PackManager.diff.ordinal()]);
				center = "00:00";
				right = level+" "+(PackManager.currentLevel+1);
				break;
			case TIMEATTACK:
				left = "00:00";
				center = "";
				right = level+" "+(PackManager.currentLevel+1);
				break;
		}
		App.hud.init(left, center, right);
	}

	void updateElapsedTime() {
		long newTime = SystemClock.elapsedRealtime();
		elapsedTime += newTime - lastTime;
		lastTime = newTime;
	}

	public void onEndGame() {
		onPause();
		solveTime = SystemClock.elapsedRealtime();
	}

	public void onPause() {
		stopped = true;
		updateElapsedTime();
	}

	public void onUnPause() {
		stopped = false;
		lastTime = SystemClock.elapsedRealtime();
	}

	public void onAction() {
		switch(PackManager.mode){
		case CHALLENGE: case ARCADE:
			App.hud.center = getRealElapsedTime();
			break;
		case TIMEATTACK:
			App.hud.left = PackManager.getRemainingTime();
			break;
		}
		
	}

	public void solve() {
		// Does nothing when the level is already solved, won or paused, or in time attack while
		// animTimeAttack is below 1 on the first level.
		if (!InGame.infos.solved && !App.playStage.won && !InGame.paused
				&& (!PackManager.isTimeAttack() || !(App.playStage.animTimeAttack<1 && PackManager.currentLevel==0))) {
			App.select.play();
			App.playStage.call(modPreferences.solve() ? 1 : 2);
		}
	}

}
