/*
 * Stand-in for the other-games screen (see MMUSIA): a plain screen that says what it is.
 */
package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MMUSIAMoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Other games: this stand-in screen lists no games.");
		setContentView(text);
	}
}
