package com.talbetia.brakes.demo;

import android.view.View;

import com.talbetia.brakes.demo.game.Championship;

/**
 * New championship: asks first (dialog 0) when one is saved, else opens the cup chooser.
 */
final class ChampionshipButtonListener implements View.OnClickListener {
    private MenuChampionship menu;
    private Championship saved;

    ChampionshipButtonListener(MenuChampionship menu, Championship saved) {
        this.menu = menu;
        this.saved = saved;
    }

    @Override
    public final void onClick(View v) {
        if (saved != null) {
            menu.showDialog(0);
        } else {
            menu.openChooseChampionship();
        }
    }
}
