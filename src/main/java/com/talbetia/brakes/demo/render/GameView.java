package com.talbetia.brakes.demo.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that hands its surface events and input to a GameThread built in the constructor.
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback
{


    private GameThread t;
    private Thread runner;
    private Context c;

    private GameView(Context c, AttributeSet attrs, GameDelegate l)
    {
        super(c, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        this.t = new GameThread(holder, c, new UiHandler(this), l);
        this.setFocusable(true);
    }
    private GameThread getGameThread(){return t;}

    /**
     * Stops the loop and joins the thread before the surface goes away, so no frame draws on it
     * afterwards; an interrupted join is retried.
     */
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        boolean retry = true;
        t.setRunning(false);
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
        // running must be true before start, or run() would see false and end at once.
        t.setRunning(true);
        // A thread starts only once, so each new surface runs the same game loop on a new thread.
        runner = new Thread(t);
        runner.start();
    }

    public final void surfaceChanged(SurfaceHolder holder,int format,int width, int height)
    {
        t.setSize(width, height);
    }

    @Override
    public final  boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        return t.handleKeyDown(keyCode);
    }

    @Override
    public final  boolean onKeyUp(int keyCode, KeyEvent msg)
    {
        return t.handleKeyUp(keyCode);
    }

    @Override
    public final  boolean onTouchEvent(MotionEvent event)
    {
        return t.handleTouch(event);
    }

    @Override
    public final  void onWindowFocusChanged(boolean hasWindowFocus)
    {
        // Losing focus pauses only a running game; regaining focus does not resume it.
        if (hasWindowFocus == false)
            t.pauseIfActive();
    }

}
