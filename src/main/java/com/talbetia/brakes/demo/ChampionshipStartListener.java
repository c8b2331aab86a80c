/*
 * Builds the launch intent for the championship's next race from the cup and from how many races
 * are already done. It starts the loading screen for a result, so the ranking comes back to the
 * recap that owns this listener.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

import com.talbetia.brakes.demo.game.Championship;
import com.talbetia.brakes.demo.game.GameMode;
import com.talbetia.brakes.demo.game.data.Cup;

/**
 * Starts the next race of the championship; the recap gets its ranking back as request 0.
 */
final class ChampionshipStartListener implements View.OnClickListener {
    private MenuChampionshipRecap recap;
    private Cup cup;
    private Championship championship;

    ChampionshipStartListener(MenuChampionshipRecap recap, Cup cup, Championship championship) {
        this.recap = recap;
        this.cup = cup;
        this.championship = championship;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(recap, MenuLoading.class);
        i.putExtra("tipoGara", GameMode.CHAMPIONSHIP.toString());
        // racesCompleted counts finished races, so it indexes the next one. After two races it
        // picks tracks[2], the third track, and it must stay below tracks.length.
        i.putExtra("track", cup.tracks[championship.racesCompleted].index);
        i.putExtra("giriDaFare", cup.lapCount);
        // The player is opponents[0].
        i.putExtra("car1", cup.opponents[0]);
        i.putExtra("car2", cup.opponents[1]);
        i.putExtra("car3", cup.opponents[2]);
        i.putExtra("car4", cup.opponents[3]);
        i.putExtra("car5", cup.opponents[4]);
        // Request code 0 is the one the recap expects for this race's result.
        recap.startActivityForResult(i, 0);
    }
}
