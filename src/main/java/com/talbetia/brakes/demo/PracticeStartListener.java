package com.talbetia.brakes.demo;

import android.content.DialogInterface;
import android.content.Intent;

import com.talbetia.brakes.demo.game.GameMode;
import com.talbetia.brakes.demo.game.data.Opponent;

/**
 * This listener determines the OK / yes button of the race offer after a ghost
 * download: a practice race on the scoreboard's track, where TrackLoader loads the
 * downloaded ghost "recordA<track>".
 *
 */
final class PracticeStartListener implements DialogInterface.OnClickListener {
    private MenuScoreboard scoreboard;

    PracticeStartListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The same extras as a practice race picked in MenuChooseTrack.
        Intent intent = new Intent(scoreboard, MenuLoading.class);
        intent.putExtra("tipoGara", GameMode.PRACTICE.toString());
        intent.putExtra("track", scoreboard.trackId);
        intent.putExtra("giriDaFare", -1);
        intent.putExtra("car1", Opponent.PLAYER);
        scoreboard.startActivityForResult(intent, 0);
    }
}
