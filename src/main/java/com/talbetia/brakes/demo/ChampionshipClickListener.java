/*
 * Opens the championship menu: each click starts MenuChampionship from the MainMenu activity, with
 * no extras.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

final class ChampionshipClickListener implements View.OnClickListener {
	private MainMenu menu;
	
	ChampionshipClickListener(final MainMenu menu){
		this.menu = menu;
	}
	
	@Override public final void onClick(final View view) {
		final Intent intent = new Intent(menu, MenuChampionship.class);
		menu.startActivity(intent);
	}
}
