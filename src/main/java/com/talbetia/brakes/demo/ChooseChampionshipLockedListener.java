package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.Championship;
import com.talbetia.brakes.demo.game.data.Cup;

/**
 * Starts the tapped cup if it is playable, else tells that it is locked.
 */
final class ChooseChampionshipLockedListener implements AdapterView.OnItemClickListener {
    private MenuChooseChampionship chooser;

    ChooseChampionshipLockedListener(MenuChooseChampionship chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rule onResume draws: a completed cup, or the one right after a completed one (cup 0
        // always).
        boolean[] completed = SaveData.getInstance(chooser).completedCups;
        if (completed[position] || position == 0 || completed[position - 1]) {
            new Championship(Cup.CUPS[position]).save(chooser);
            chooser.startActivity(new Intent(chooser, MenuChampionshipRecap.class));
        } else {
            Toast.makeText(chooser, R.string.trackLocked, Toast.LENGTH_SHORT).show();
        }
    }
}
