/*
 * Each time the gallery selection changes, the chooser's three text views are filled from the cup
 * array, using the selected position as the cup index. Nothing in this listener changes game
 * state.
 */
package com.talbetia.brakes.demo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbetia.brakes.demo.game.data.Cup;

/**
 * Shows title, difficulty and description of the cup selected in the gallery.
 */
final class ChampionshipSelectionListener implements AdapterView.OnItemSelectedListener {
    private MenuChooseChampionship chooser;
    private TextView name;
    private TextView type;
    private TextView desc;

    ChampionshipSelectionListener(MenuChooseChampionship chooser, TextView name, TextView type, TextView desc) {
        this.chooser = chooser;
        this.name = name;
        this.type = type;
        this.desc = desc;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The gallery position is the cup index.
        Cup cup = Cup.CUPS[position];
        // The position indexes Cup.CUPS directly, so the gallery must list the cups in array
        // order. A position past the array end throws.
        name.setText(cup.title);
        type.setText(cup.difficulty.toString());
        desc.setText(cup.description);
    }

    /**
     * The views are left as they are, so they keep the last selected cup's text.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
