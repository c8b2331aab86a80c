package com.talbetia.brakes.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * This handler receives notifications from the download thread. When a download
 * is fired the result of the operation will be delivered to this handler.
 *
 */
final class ScoreboardResultHandler extends Handler {

    private MenuScoreboard scoreboard;

    ScoreboardResultHandler(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle results = msg.getData();
        // Messages without a result key are ignored.
        if (results.containsKey("result")) {
            int result = results.getInt("result");
            // Load Failed
            if (result == 0) {
                // fallbackPage holds the page below the one this load asked for (for Next, the page
                // before it advanced), so the retry, through the next button, asks for it again.
                scoreboard.page = scoreboard.fallbackPage;
                scoreboard.progressDialog.dismiss();

                scoreboard.showRetryDialog();

            } else if (result == 1) {
                scoreboard.showScores(scoreboard.entries);
                scoreboard.progressDialog.dismiss();
                // The toast comes in addition to the scores, shown only when outOfRange is set.
                if (scoreboard.outOfRange) {
                    Toast.makeText(scoreboard, "Sorry, you are not in the top 1000!", 3000).show();
                }
            }
        }
    }

}
