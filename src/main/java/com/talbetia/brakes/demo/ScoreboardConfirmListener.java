package com.talbetia.brakes.demo;

import android.content.DialogInterface;

import com.talbetia.brakes.demo.scoreboard.GhostInfo;

/**
 * This listener determines the OK / yes button of the download question and
 * downloads the ghost into the given slot.
 *
 */
final class ScoreboardConfirmListener implements DialogInterface.OnClickListener {
    private MenuScoreboard scoreboard;
    private GhostInfo opponent;
    private int slot;

    ScoreboardConfirmListener(MenuScoreboard scoreboard, GhostInfo opponent, int slot) {
        this.scoreboard = scoreboard;
        this.opponent = opponent;
        this.slot = slot;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        scoreboard.downloadGhost(opponent, slot);
    }
}
