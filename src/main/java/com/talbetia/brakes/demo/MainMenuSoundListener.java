package com.talbetia.brakes.demo;

import android.view.View;

final class MainMenuSoundListener implements View.OnClickListener {
    private MainMenu menu;
    
    MainMenuSoundListener(final MainMenu menu){
        this.menu = menu;
    }
    
    /**
     * Hands the click to MainMenu.toggleSound and ignores which view was clicked.
     */
    @Override public final void onClick(final View v){
        menu.toggleSound();
    }
}
