package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the OK / yes button of the dialog and
 * is used to retry the ghost download.
 *
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {

    private MenuScoreboard scoreboard;

    RetryDialogListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // selectedEntry and trackId are read at click time, so the retry uses the entry selected
        // then.
        scoreboard.downloadGhost(scoreboard.selectedEntry, scoreboard.trackId);
    }

}
