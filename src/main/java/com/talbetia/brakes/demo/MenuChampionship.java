/*
 * Entry screen for championships. Championship.load decides whether Continue is enabled, and the
 * New button's final listener receives the loaded championship. Dialog id 0 asks the user to
 * confirm a new championship, with yes and no listeners.
 */
package com.talbetia.brakes.demo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.Championship;

/**
 * Mostra la schermata iniziale dei campionati
 */
public class MenuChampionship extends CustomFontActivity {
    
	/** Apre il menù di selezione dei campionati e chiude questo. */
	void openChooseChampionship()
	{
	    Intent i = new Intent(this, MenuChooseChampionship.class);
        startActivity(i);
        // Finishing removes this screen, so Back from the chooser skips it.
        finish();
	}
    
    @Override
    protected void onActivityResult(int request, int result, Intent data)
    {
        // Only shows what came back, for example "-1: " plus the action when the result is
        // RESULT_OK.
        if(data == null)
        {
            Toast.makeText(this, "Nessun ritorno", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this, ""+result+": "+data.getAction(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.championship_intro);
        Button newChampionship = (Button)findViewById(R.id.menuChampionshipNew);
        Button continueChampionship = (Button)findViewById(R.id.menuChampionshipContinue);
        newChampionship.setOnClickListener(new ChampionshipChooseListener(this));
        Championship chp = Championship.load(this);
        // With nothing loaded, Continue is disabled, though its listener is still attached.
        if(chp == null)
        {
            continueChampionship.setEnabled(false);
        }
        continueChampionship.setOnClickListener(new ChampionshipRecapListener(this));
        // Replaces the ChampionshipChooseListener set above, since a view keeps one click
        // listener; chp may be null here.
        newChampionship.setOnClickListener(new ChampionshipButtonListener(this, chp));
        reapplyFont();
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        if(id==0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so Back cannot dismiss the dialog and the user must pick yes or no;
            // ids other than 0 get null.
            builder.setMessage(R.string.newChampionshipWarning)
                   .setCancelable(false)
                   .setPositiveButton(R.string.yes, new NewChampionshipConfirmListener(this))
                   .setNegativeButton(R.string.no, new ChampionshipCancelListener(this));
            dialog = builder.create();
        }
        return dialog;
    }
}
