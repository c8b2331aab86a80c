package com.talbetia.brakes.demo;

import android.view.View;
import android.widget.Toast;

/**
 * This listener is fired when the delete button of the highlighted ghost is pressed.
 *
 */
final class GhostDeleteListener implements View.OnClickListener {
    private MenuScoreboard scoreboard;

    GhostDeleteListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(View v) {
        String result;
        // attempt to delete ghost data
        if (scoreboard.deleteFile("recordA" + scoreboard.trackId)) {
            result = "Ghost data deleted";
        } else {
            result = "Could not delete ghost data";
        }
        // The button is disabled whether or not the delete succeeded.
        Toast.makeText(scoreboard, result, Toast.LENGTH_LONG).show();
        // disable delete button
        scoreboard.cleanButton.setEnabled(false);
    }
}
