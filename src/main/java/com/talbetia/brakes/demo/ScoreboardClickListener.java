/*
 * Opens the scoreboard: each click starts MenuScoreboard from the MainMenu activity, with no
 * extras.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

final class ScoreboardClickListener implements View.OnClickListener {
	private MainMenu menu;
	
	ScoreboardClickListener(final MainMenu menu){
	this.menu = menu;
	}
	
	@Override public final void onClick(final View view) {
		final Intent intent = new Intent(menu, MenuScoreboard.class);
		menu.startActivity(intent);
	}
}
