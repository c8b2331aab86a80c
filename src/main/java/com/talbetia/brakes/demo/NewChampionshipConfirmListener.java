package com.talbetia.brakes.demo;

import android.content.DialogInterface;

import com.talbetia.brakes.demo.game.Championship;

/**
 * Yes on the new championship warning: drops the saved championship and opens the cup chooser.
 */
final class NewChampionshipConfirmListener implements DialogInterface.OnClickListener {
    private MenuChampionship menu;

    NewChampionshipConfirmListener(MenuChampionship menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Championship.delete(menu);
        menu.openChooseChampionship();
    }
}
