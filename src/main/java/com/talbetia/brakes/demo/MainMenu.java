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
     * This is the only code named in onActivityResult, and it does nothing, like every other code.
     */
    private static final int NO_REQUEST = 0;
    
    final void updateSoundIcon(boolean soundOn)
    {
    	ImageButton sb = (ImageButton) findViewById(R.id.menuSound);
        sb.setImageResource(soundOn ? R.drawable.sound_icon_on : R.drawable.sound_icon_off);
    }
    
    /**
     * Carica lo stato del suono e aggiorna l'icona del menù.
     */
    private void loadSoundState()
    {
    	// Uses the same file and key as toggleSound. Sound counts as on when nothing has been
    	// saved.
    	SharedPreferences prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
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
        // commit writes synchronously before the icon changes, so the icon matches what is stored.
        editor.commit();
        updateSoundIcon(soundOn);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, 
        final Intent data)
    {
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
        
        // The layout must be set first, since this looks up the sound button.
        loadSoundState();
       
        final Button mpButton = (Button)findViewById(R.id.menuPractice);
        final Button sButton = (Button)findViewById(R.id.menuSingleRace);
        final Button cButton = (Button)findViewById(R.id.menuChampionship);
        final Button rcButton = (Button)findViewById(R.id.menuCredits);
        // The image button toggles sound. sbButton2 is the scoreboard button.
        final ImageButton sbButton = (ImageButton)findViewById(R.id.menuSound);
        final Button sbButton2 = (Button)findViewById(R.id.menuScoreboard); 
        
        mpButton.setOnClickListener(new MainMenuPracticeListener(this));
        rcButton.setOnClickListener(new MainMenuCreditsListener(this));
        sButton.setOnClickListener(new SingleRaceClickListener(this));
        cButton.setOnClickListener(new ChampionshipClickListener(this));
        sbButton2.setOnClickListener(new ScoreboardClickListener(this));
        sbButton.setOnClickListener(new MainMenuSoundListener(this));
        // Called last, so every button in the layout gets the font.
        reapplyFont();
    }
    
}
