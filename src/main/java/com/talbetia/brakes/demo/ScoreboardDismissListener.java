package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the Cancel / no button of the download question
 * and only closes it.
 *
 */
final class ScoreboardDismissListener implements DialogInterface.OnClickListener {
    private MenuScoreboard scoreboard;

    ScoreboardDismissListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
