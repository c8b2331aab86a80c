/*
 * Advances the leader board by one page. It records the current page as fallbackPage, increments
 * page, shows an indeterminate progress dialog and starts a ResultLoaderThread for the new page,
 * whose outcome reaches scoreboard.handler.
 */
package com.talbetia.brakes.demo;

import android.app.ProgressDialog;
import android.view.View;

/**
 * This listener loads the next page of the leader board.
 *
 */
final class ScoreboardNextClickListener implements View.OnClickListener {
    private MenuScoreboard scoreboard;

    ScoreboardNextClickListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(View v) {
        // ScoreboardResultHandler restores page from fallbackPage when the load fails. For
        // example, page 2 moves to 3 here and falls back to 2.
        scoreboard.fallbackPage = scoreboard.page;
        scoreboard.page++;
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
