/*
 * Main menu in which each button gets a listener class holding this activity. The sound setting
 * lives in the "PREFS" preferences under "sound": loadSoundState reads it at creation, and
 * toggleSound flips and saves it. Both end in updateSoundIcon, so the icon follows the stored
 * value.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * The demo's main menu.
 */
public class MainMenu extends CustomFontActivity {
    /**
     * The only request code named here; onActivityResult treats it like any other code.
     */
    private static final int NO_REQUEST = 0;
    
    final void updateSoundIcon(boolean soundOn)
    {
    	ImageButton soundButton = (ImageButton) findViewById(R.id.menuSound);
        soundButton.setImageResource(soundOn ? R.drawable.sound_icon_on : R.drawable.sound_icon_off);
    }
    
    /**
     * Carica lo stato del suono e aggiorna l'icona del menù.
     */
    private void loadSoundState()
    {
    	SharedPreferences prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // A missing value counts as on, so the first toggle on a fresh install stores false.
        boolean soundOn = prefs.getBoolean("sound", true);
        updateSoundIcon(soundOn);
    }
    
    /**
     * Commuta lo stato del suono e salva il nuovo stato.
     */
    final void toggleSound()
    {
    	SharedPreferences prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    	boolean soundOn = prefs.getBoolean("sound", true);
    	soundOn = !soundOn;
    	Editor editor = prefs.edit();
    	editor.putBoolean("sound", soundOn);
        // commit writes before returning, so a later loadSoundState reads the new value.
        editor.commit();
        updateSoundIcon(soundOn);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, 
        final Intent data)
    {
        // Both branches only break, so results from started activities are ignored.
        switch(requestCode)
        {
            case NO_REQUEST:
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        
        // Must follow setContentView, because updateSoundIcon looks up menuSound in the inflated
        // layout.
        loadSoundState();
       
        final Button practiceButton = (Button)findViewById(R.id.menuPractice);
        final Button singleRaceButton = (Button)findViewById(R.id.menuSingleRace);
        final Button championshipButton = (Button)findViewById(R.id.menuChampionship);
        final Button creditsButton = (Button)findViewById(R.id.menuCredits);
        // The image button toggles sound.
        final ImageButton soundButton = (ImageButton)findViewById(R.id.menuSound);
        final Button scoreboardButton = (Button)findViewById(R.id.menuScoreboard); 
        
        practiceButton.setOnClickListener(new MainMenuPracticeListener(this));
        creditsButton.setOnClickListener(new MainMenuCreditsListener(this));
        singleRaceButton.setOnClickListener(new SingleRaceClickListener(this));
        championshipButton.setOnClickListener(new ChampionshipClickListener(this));
        scoreboardButton.setOnClickListener(new ScoreboardClickListener(this));
        soundButton.setOnClickListener(new MainMenuSoundListener(this));
        // Called last so that every Button, being a TextView, gets the custom font.
        reapplyFont();
    }
    
}
