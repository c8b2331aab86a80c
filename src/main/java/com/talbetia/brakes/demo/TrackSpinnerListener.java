/*
 * Shows the selected track's name in a text view whenever the spinner selection changes. Clearing
 * the selection leaves the last name on screen.
 */
package com.talbetia.brakes.demo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbetia.brakes.demo.game.data.Track;

/**
 * Listens for track selection in spinner.
 *
 */
final class TrackSpinnerListener implements AdapterView.OnItemSelectedListener {
    private MenuChooseTrack chooser;
    private final TextView trackNameView;

    TrackSpinnerListener(MenuChooseTrack chooser, TextView textView) {
        this.chooser = chooser;
        trackNameView = textView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
                                     int position, long id) {
        // The spinner position indexes Track.TRACKS directly, so the spinner items must follow
        // that array's order and must not outnumber it.
        trackNameView.setText(Track.TRACKS[position].name);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
