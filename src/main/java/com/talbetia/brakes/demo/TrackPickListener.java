package com.talbetia.brakes.demo;

import android.content.DialogInterface;

import com.talbetia.brakes.demo.scoreboard.TrackAdapter;
import com.talbetia.brakes.demo.scoreboard.TrackItem;

/**
 * This listener switches the leader board to the track picked in the track picker and loads its
 * first page.
 *
 */
final class TrackPickListener implements DialogInterface.OnClickListener {
    private MenuScoreboard scoreboard;
    private TrackAdapter adapter;

    TrackPickListener(MenuScoreboard scoreboard, TrackAdapter adapter) {
        this.scoreboard = scoreboard;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackItem item = (TrackItem) adapter.getItem(which);
        scoreboard.trackId = item.index;
        scoreboard.trackNameView.setText(item.name);
        // Page -1 and a cleared countLoaded make the next-button click load page 0 with a fresh
        // count, as onCreate does.
        scoreboard.page = -1;
        scoreboard.countLoaded = false;
        scoreboard.nextButton.performClick();
    }
}
