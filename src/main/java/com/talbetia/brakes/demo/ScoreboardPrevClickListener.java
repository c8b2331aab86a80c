package com.talbetia.brakes.demo;

import android.app.ProgressDialog;
import android.view.View;

/**
 * This listener loads the previous page of the leader board.
 *
 */
final class ScoreboardPrevClickListener implements View.OnClickListener {
    private MenuScoreboard scoreboard;

    ScoreboardPrevClickListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(View v) {
        // ScoreboardResultHandler restores fallbackPage if this load fails, and its retry runs the
        // next button, so the page below the one asked for makes the retry load that same page.
        scoreboard.fallbackPage = scoreboard.page - 2;
        scoreboard.page--;
        scoreboard.progressDialog = ProgressDialog
                .show(
                        scoreboard,
                        "",
                        "Loading...\nTap to download opponent's ghost",
                        true);
        scoreboard.downloadThread = new ResultLoaderThread(scoreboard,
                scoreboard.handler, scoreboard.trackId, scoreboard.page);
        scoreboard.downloadThread.start();
    }
}
