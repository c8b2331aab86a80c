package com.talbetia.brakes.demo;

import android.view.View;

/**
 * This listener opens the track picker of the leader board.
 *
 */
final class ScoreboardRefreshListener implements View.OnClickListener {
    private MenuScoreboard scoreboard;

    ScoreboardRefreshListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(View v) {
        scoreboard.showTrackPicker();
    }
}
