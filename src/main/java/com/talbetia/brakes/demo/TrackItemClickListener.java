/*
 * Starts a race on the clicked track if it is unlocked, and otherwise shows a short locked-track
 * toast. The loading screen is launched for a result with the mode name, track index and lap
 * count. It gets one player car for practice, or the player plus four opponents for any other
 * mode.
 */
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
    private MenuChooseTrack chooser;
    private final GameMode mode;
    private final int laps;

    TrackItemClickListener(MenuChooseTrack chooser, GameMode mode, int laps) {
        this.chooser = chooser;
        this.mode = mode;
        this.laps = laps;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        // The list position doubles as the track index, so list order must match the
        // trackUnlocked order.
        if (chooser.progress.trackUnlocked[position]) {
            Intent loadingIntent = new Intent(chooser,
                    MenuLoading.class);

            // The mode travels as its toString text, not as the enum value itself.
            loadingIntent.putExtra("tipoGara", mode.toString());
            loadingIntent.putExtra("track", position);
            loadingIntent.putExtra("giriDaFare", laps);

            if (mode == GameMode.PRACTICE) {
                loadingIntent.putExtra("car1", Opponent.PLAYER);
            } else {
                // Every non-practice mode fills five car slots and reads Opponent.OPPONENTS[0] to
                // [3], so that array needs at least four entries.
                loadingIntent.putExtra("car1", Opponent.PLAYER);
                loadingIntent.putExtra("car2", Opponent.OPPONENTS[0]);
                loadingIntent.putExtra("car3", Opponent.OPPONENTS[1]);
                loadingIntent.putExtra("car4", Opponent.OPPONENTS[2]);
                loadingIntent.putExtra("car5", Opponent.OPPONENTS[3]);
            }

            // Request code 0 is the value the chooser's result callback receives for this launch.
            chooser
                    .startActivityForResult(loadingIntent, 0);
        } else {
            Toast.makeText(chooser, R.string.trackLocked,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
