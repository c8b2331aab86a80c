/*
 * Opens the track chooser for a single race. It passes the toString of GameMode.SINGLE_RACE under
 * the "tipoGara" extra, so MenuChooseTrack knows which mode was picked.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

import com.talbetia.brakes.demo.game.GameMode;

final class SingleRaceClickListener implements View.OnClickListener {
	private MainMenu menu;
	
	SingleRaceClickListener(final MainMenu menu){
	   this.menu = menu;
	}
	
	@Override public final void onClick(final View view) {
		final Intent intent = new Intent(menu, MenuChooseTrack.class);
		intent.putExtra("tipoGara", GameMode.SINGLE_RACE.toString());
		menu.startActivity(intent);
	}
}
