package com.talbetia.brakes.demo;

import android.view.View;

/**
 * Listens for touches on the intro and starts the main menu.
 *
 */
final class IntroButtonListener implements View.OnClickListener {
    private Intro introScreen;

    IntroButtonListener(Intro parent) {
        introScreen = parent;
    }

    /**
     * A tap skips the intro; IntroAnimationListener reaches the same call when the animation ends.
     */
    @Override
    public final void onClick(View v) {
        introScreen.startMainMenu();
    }
}
