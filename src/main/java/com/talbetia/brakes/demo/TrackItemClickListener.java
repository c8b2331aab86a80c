package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.GameMode;
import com.talbetia.brakes.demo.game.data.Opponent;

/**
 * Listens for clicks on items within the track list.
 *
 */
final class TrackItemClickListener implements AdapterView.OnItemClickListener {
    private MenuChooseTrack track;
    private final GameMode raceType;
    private final int fromScreen;

    TrackItemClickListener(MenuChooseTrack track, GameMode rt, int fromScreen) {
        this.track = track;
        raceType = rt;
        this.fromScreen = fromScreen;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0,
                                  final View arg1, final int arg2, final long arg3) {
        // arg2 is the list position and doubles as the track index, so list order must match the
        // trackUnlocked order.
        if (track.progress.trackUnlocked[arg2]) {
            Intent launchListIntent = new Intent(track,
                    MenuLoading.class);

            launchListIntent.putExtra("tipoGara", raceType.toString());
            launchListIntent.putExtra("track", arg2);
            launchListIntent.putExtra("giriDaFare", fromScreen);

            // Practice carries only the player; other modes need OPPONENTS to hold at least four
            // entries.
            if (raceType == GameMode.PRACTICE) {
                launchListIntent.putExtra("car1", Opponent.PLAYER);
            } else {
                launchListIntent.putExtra("car1", Opponent.PLAYER);
                launchListIntent.putExtra("car2", Opponent.OPPONENTS[0]);
                launchListIntent.putExtra("car3", Opponent.OPPONENTS[1]);
                launchListIntent.putExtra("car4", Opponent.OPPONENTS[2]);
                launchListIntent.putExtra("car5", Opponent.OPPONENTS[3]);
            }

            // Request code 0 is passed back with the result of MenuLoading.
            track
                    .startActivityForResult(launchListIntent, 0);
        } else {
            Toast.makeText(track, R.string.trackLocked,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
