package com.talbetia.brakes.demo;

import android.view.View;

import com.talbetia.brakes.demo.scoreboard.GhostInfo;

/**
 * This listener selects a row of the leader board and asks whether to download its ghost into
 * the slot of the shown track.
 *
 */
final class ScoreboardRowClickListener implements View.OnClickListener {
    private MenuScoreboard scoreboard;
    private GhostInfo gi;

    ScoreboardRowClickListener(MenuScoreboard scoreboard, GhostInfo gi) {
        this.scoreboard = scoreboard;
        this.gi = gi;
    }

    @Override
    public final void onClick(View v) {
        // RetryDialogListener downloads selectedEntry again if this download fails.
        scoreboard.selectedEntry = gi;
        scoreboard.askDownloadGhost(gi, scoreboard.trackId);
    }
}
