package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

import com.talbetia.brakes.demo.game.GameMode;

final class MainMenuPracticeListener implements View.OnClickListener {
	private MainMenu menu;
	
	MainMenuPracticeListener(final MainMenu menu){
	   this.menu = menu;
	}
	
	@Override public final void onClick(final View view) {
		// Opens the track chooser in practice mode, under the same "tipoGara" key.
		final Intent intent = new Intent(menu, MenuChooseTrack.class);
		intent.putExtra("tipoGara", GameMode.PRACTICE.toString());
		menu.startActivity(intent);
	}
}
