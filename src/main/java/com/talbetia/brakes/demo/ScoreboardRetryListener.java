package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the OK / yes button of the dialog and
 * is used to load the next page of the leader board after the user
 * confirms the dialog.
 *
 */
final class ScoreboardRetryListener implements DialogInterface.OnClickListener {

    private MenuScoreboard scoreboard;

    ScoreboardRetryListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Runs the next button's own listener, so the next page loads the same way as a tap.
        scoreboard.nextButton.performClick();
    }

}
