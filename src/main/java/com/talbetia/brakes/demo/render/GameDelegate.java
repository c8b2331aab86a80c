/*
 * Game hooks called by the views and loops: tick advances the game, render draws a frame, and the
 * rest deliver input, size and lifecycle events.
 */
package com.talbetia.brakes.demo.render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public interface GameDelegate
{
	void onStop();

    void onPause();

    void onError();

    String tick();

    void render(Canvas c);

    void onTouch(MotionEvent e);

    void onSizeChanged(int width, int height);

    void onAttach(Context c);
}
