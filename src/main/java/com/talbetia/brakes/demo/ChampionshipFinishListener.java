package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

import com.talbetia.brakes.demo.game.Championship;

/**
 * Leaves the final standings: unlocks what the player won, shows an unlocked track, and drops the
 * finished championship.
 */
final class ChampionshipFinishListener implements View.OnClickListener {
    private MenuChampionshipFinish finish;
    private Championship championship;

    ChampionshipFinishListener(MenuChampionshipFinish finish, Championship championship) {
        this.finish = finish;
        this.championship = championship;
    }

    @Override
    public final void onClick(View v) {
        int track = finish.unlockNextTrack(championship);
        if (track >= 0) {
            Intent i = new Intent(finish, MenuChampionshipVictory.class);
            i.putExtra("track", track);
            finish.startActivity(i);
        }
        Championship.delete(finish);
        finish.finish();
    }
}
