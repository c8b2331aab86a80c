package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the OK / yes button of the dialog and
 * is used to load the next page of the leader board after the user
 * confirms the dialog.
 *
 */
final class ScoreboardCancelListener2 implements DialogInterface.OnClickListener {

    private MenuScoreboard scoreboard;

    ScoreboardCancelListener2(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
        // Runs the next button's own listener, so the next page loads the same way as a tap.
        scoreboard.nextButton.performClick();
    }

}
