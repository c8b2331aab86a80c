package com.talbetia.brakes.demo;

import android.view.View;

/**
 * Opens the cup chooser from the championship menu.
 */
final class ChampionshipChooseListener implements View.OnClickListener {
    private MenuChampionship menu;

    ChampionshipChooseListener(MenuChampionship menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.openChooseChampionship();
    }
}
