/*
 * Shows the loaded championship's final standings, with an exit button whose listener gets the
 * same championship. unlockNextTrack records a win in SaveData and reports which track it opened.
 */
package com.talbetia.brakes.demo;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TableLayout;

import com.talbetia.brakes.demo.game.Championship;
import com.talbetia.brakes.demo.game.ScoreEntry;
import com.talbetia.brakes.demo.game.data.Cup;
import com.talbetia.brakes.demo.game.data.Track;

import java.util.List;

/**
 * Mostra la classifica finale del campionato.
 */
public class MenuChampionshipFinish extends CustomFontActivity {
    
    /**
     * Se il giocatore è primo, sblocca la pista successiva e segna il campionato come completato.
     * 
     * @return l'indice della pista sbloccata, -1 se non ce n'è
     */
    int unlockNextTrack(Championship chp)
    {
        final List scores = chp.getStandings();
        // Only a first entry named "Player" counts as a win; anything else returns -1 without
        // saving.
        if(((ScoreEntry)scores.get(0)).name.equals("Player"))
        {
            SaveData prop = SaveData.getInstance(this);
            final int trackToUnlock;
            // The last track has no successor. With four tracks, index 2 unlocks track 3 and
            // returns 3, while index 3 unlocks nothing and returns -1.
            if(chp.circuitIndex < Track.TRACKS.length-1)
            {
                prop.trackUnlocked[chp.circuitIndex+1] = true;
                trackToUnlock = chp.circuitIndex+1;
            }
            else
            {
                trackToUnlock = -1;
            }
            // Checked apart from the track bound, since the cup and track arrays may differ in
            // length.
            if(chp.circuitIndex < Cup.CUPS.length)
            {
                prop.completedCups[chp.circuitIndex] = true;
            }
            prop.save(this);
            return trackToUnlock;
        }
        else
        {
            return -1;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); 
        Championship chp = Championship.load(this);
        setContentView(R.layout.championship_finish);
        // fillRankingTable clears the table first and reapplies the font itself.
        fillRankingTable((TableLayout)findViewById(R.id.rankingTable), chp.getStandings());
        final Button menuChampionshipExit = (Button)findViewById(R.id.menuChampionshipExit);
        menuChampionshipExit.setOnClickListener(new ChampionshipFinishListener(this, chp));
        reapplyFont();
    }
}
