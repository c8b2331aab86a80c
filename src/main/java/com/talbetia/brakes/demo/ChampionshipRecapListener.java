package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

/**
 * Continue: shows the recap of the saved championship, which replaces the menu.
 */
final class ChampionshipRecapListener implements View.OnClickListener {
    private MenuChampionship menu;

    ChampionshipRecapListener(MenuChampionship menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.startActivity(new Intent(menu, MenuChampionshipRecap.class));
        menu.finish();
    }
}
