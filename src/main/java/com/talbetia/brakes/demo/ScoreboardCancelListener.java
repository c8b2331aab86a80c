package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the Cancel / no button of the race offer after a
 * ghost download and only closes it; the ghost stays stored.
 *
 */
final class ScoreboardCancelListener implements DialogInterface.OnClickListener {
    private MenuScoreboard scoreboard;

    ScoreboardCancelListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
