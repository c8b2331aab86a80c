/*
 * Hosts a GameThread in a surface view: a new runner thread starts the game loop when the surface
 * appears and is stopped and joined when it goes away. Size, key, touch and focus events are
 * passed straight to the game thread, which applies them under its own lock.
 */
package com.talbetia.brakes.demo.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback
{


    private GameThread gameThread;
    private Thread runner;
    private Context c;

    private GameView(Context c, AttributeSet attrs, GameDelegate l)
    {
        super(c, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        this.gameThread = new GameThread(holder, c, new UiHandler(this), l);
        this.setFocusable(true);
    }
    private GameThread getGameThread(){return gameThread;}

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        boolean retry = true;
        // The flag ends the loop after its current frame; join is retried until it succeeds, so
        // the surface is not released while the loop may still draw on it.
        gameThread.setRunning(false);
        while (retry)
        {
            try
            {
                runner.join();
                retry = false;
            }
            catch (InterruptedException e){}
        }
    }

    public final void surfaceCreated(SurfaceHolder holder)
    {
        // Set before start so the new thread's first loop check passes.
        gameThread.setRunning(true);
        // A thread starts only once, so each new surface runs the same game loop on a new thread.
        runner = new Thread(gameThread);
        runner.start();
    }

    public final void surfaceChanged(SurfaceHolder holder,int format,int width, int height)
    {
        gameThread.setSize(width, height);
    }

    @Override
    public final  boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        return gameThread.handleKeyDown(keyCode);
    }

    @Override
    public final  boolean onKeyUp(int keyCode, KeyEvent msg)
    {
        return gameThread.handleKeyUp(keyCode);
    }

    @Override
    public final  boolean onTouchEvent(MotionEvent event)
    {
        return gameThread.handleTouch(event);
    }

    @Override
    public final  void onWindowFocusChanged(boolean hasWindowFocus)
    {
        // Losing focus pauses a running game; gaining it resumes nothing, since a tap or start key
        // does that.
        if (hasWindowFocus == false)
            gameThread.pauseIfActive();
    }

}
