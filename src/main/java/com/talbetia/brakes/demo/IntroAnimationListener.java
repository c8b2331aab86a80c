package com.talbetia.brakes.demo;

import android.view.animation.Animation;

/**
 * Listens for the end of the intro animation and starts the main menu.
 *
 */
final class IntroAnimationListener implements Animation.AnimationListener {
    private Intro introScreen;

    IntroAnimationListener(Intro parent) {
        introScreen = parent;
    }

    /**
     * Runs when the animation ends; a tap handled by IntroButtonListener reaches the same call, so
     * either may come first.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        introScreen.startMainMenu();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
