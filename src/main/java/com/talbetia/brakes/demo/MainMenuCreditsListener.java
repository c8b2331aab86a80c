/*
 * Opens the credits screen on top of the main menu, which stays open underneath.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

final class MainMenuCreditsListener implements View.OnClickListener {
	private MainMenu menu;
	
	MainMenuCreditsListener(final MainMenu menu){
		this.menu = menu;
	}
	
	@Override public final void onClick(final View view) {
		menu.startActivity(new Intent(menu, MenuCredits.class));
	}
}
