package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the OK / yes button of the dialog and
 * is used to finish the menu after the user confirms the dialog.
 *
 */
final class ScoreboardExitListener implements DialogInterface.OnClickListener {

    private MenuScoreboard scoreboard;

    ScoreboardExitListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finishes the scoreboard activity itself, not only the dialog.
        scoreboard.finish();
    }

}
