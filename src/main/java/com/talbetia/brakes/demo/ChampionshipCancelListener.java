package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * No on the new championship warning: closes the dialog and keeps the saved championship.
 */
final class ChampionshipCancelListener implements DialogInterface.OnClickListener {
    private MenuChampionship menu;

    ChampionshipCancelListener(MenuChampionship menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
