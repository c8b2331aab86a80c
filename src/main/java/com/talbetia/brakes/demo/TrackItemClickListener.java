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
    private final GameMode mode;
    private final int laps;

    TrackItemClickListener(MenuChooseTrack track, GameMode mode, int laps) {
        this.track = track;
        this.mode = mode;
        this.laps = laps;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        // The list position doubles as the track index, so list order must match the
        // trackUnlocked order.
        if (track.progress.trackUnlocked[position]) {
            Intent launchListIntent = new Intent(track,
                    MenuLoading.class);

            launchListIntent.putExtra("tipoGara", mode.toString());
            launchListIntent.putExtra("track", position);
            launchListIntent.putExtra("giriDaFare", laps);

            // Practice carries only the player; other modes need OPPONENTS to hold at least four
            // entries.
            if (mode == GameMode.PRACTICE) {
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
