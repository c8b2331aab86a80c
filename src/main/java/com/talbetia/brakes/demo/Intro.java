/*
 * Fades in the logo and then hands over to the main menu. startMainMenu hides the logo, opens
 * MainMenu and finishes this activity so that Back does not return here.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Intro, mostra solo il logo e fa partire l'animazione.
 */
public class Intro extends CustomFontActivity {
	
	/** 
	 * Avvia il menu principale.
	 */
	public final void startMainMenu()
	{
		ImageView iv = (ImageView) findViewById(R.id.intro);
		iv.setVisibility(View.INVISIBLE);
		Intent i = new Intent(this, MainMenu.class);
		startActivity(i);
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_intro);
        // The font reaches only views already in the window, so this call must follow
        // setContentView.
        reapplyFont();
        
        ImageView iv = (ImageView) findViewById(R.id.intro);
        
        Animation anim = AnimationUtils.loadAnimation(this,R.anim.fadein);
        iv.startAnimation(anim);
        iv.setOnClickListener(new IntroButtonListener(this)); 
        anim.setAnimationListener(new IntroAnimationListener(this));
	}
}
