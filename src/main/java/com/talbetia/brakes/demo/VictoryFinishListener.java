package com.talbetia.brakes.demo;

import android.view.View;

/**
 * Listens for touches and finishes the victory screen.
 *
 */
final class VictoryFinishListener implements View.OnClickListener {
    private MenuChampionshipVictory victory;

    VictoryFinishListener(MenuChampionshipVictory victory) {
        this.victory = victory;
    }

    @Override
    public final void onClick(View v) {
        // Any tap closes the victory screen and returns to the previous activity.
        victory.finish();
    }
}
