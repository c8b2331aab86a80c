package com.talbetia.brakes.demo;

import android.view.View;

final class MainMenuActionListener implements View.OnClickListener {
    private MainMenu menu;
    
    MainMenuActionListener(final MainMenu menu){
        this.menu = menu;
    }
    
    /**
     * Hands the click to MainMenu.toggleSound and ignores which view was clicked.
     */
    @Override public final void onClick(final View v){
        menu.toggleSound();
    }
}
