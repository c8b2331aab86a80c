/*
 * Advances a game at a fixed 33 ms step on its own thread. Each pass adds the elapsed wall time to
 * an accumulator and runs ticks while it holds more than one step, so slow passes catch up with
 * several ticks and fast ones sleep out the remainder. The thread starts in surfaceCreated, after
 * the size is read from a first canvas when one is available, and is interrupted and joined in
 * surfaceDestroyed. Ticks, touches and size changes are all made under the delegate's monitor, so
 * they never overlap.
 */
package com.talbetia.brakes.demo.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class TimedGameView extends SurfaceView implements SurfaceHolder.Callback,Runnable
{

    /**
     * One tick step of 33 ms, about 30 ticks a second.
     */
    private static int targetFps = 30; //number of pictures per second
    private static int frameMillis = 33;// (1000/targetFps);

    private long startTime;
    private long lastTime;
    /**
     * Elapsed milliseconds not yet spent on ticks; after each pass it is at most 33 and not
     * negative.
     */
    private long accumulator;

    private int frameCounter;

    private int height;
    private int width;

    private Thread thread;

    private GameDelegate listener = null;

    private TimedGameView(Context c, GameDelegate l)
    {
        super(c);

        this.height = 0;
        this.width = 0;
        this.frameCounter = 0;
        this.accumulator = 0;
        this.listener = l;

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        this.setFocusable(true);

        this.thread = null;

        // surfaceCreated sets lastTime again as the thread starts, and run measures its deltas
        // from there: 100 ms accumulated gives 3 ticks, leaving 1.
        this.lastTime = System.currentTimeMillis();
        this.startTime = this.lastTime;
    }

    /**
     * Repeated sizes are dropped, so surfaceCreated followed by a surfaceChanged with the same
     * size notifies the delegate once.
     */
    private void setSize(int width, int height)
    {
        if (width == this.width && height == this.height)
            return;

        this.height = height;
        this.width = width;
        synchronized (listener)
        {
            listener.onSizeChanged(this.width, this.height);
        }
    }

    public final boolean onTouchEvent(MotionEvent event)
    {
        Log.e("touch", "" + Thread.currentThread().getPriority());
        if (listener != null)
        {
            synchronized (listener)
            {
                listener.onTouch(event);
            }
        }
        return true;
    }

    public final void onWindowFocusChanged(boolean hasWindowFocus)
    {
    }

    public final void run()
    {
        Log.e("thrad", "" + Thread.currentThread().getPriority());

        Paint p = new Paint();
        p.setARGB(255, 0, 0, 0);
        try
        {
            while (!this.thread.interrupted())
            {
                Thread.sleep(1);

                // The lock is held through the ticks and the short sleep, so onTouchEvent and
                // setSize wait for the pass to finish.
                synchronized (this.listener)
                {
                    long now = System.currentTimeMillis();
                    long delta = now - lastTime;
                    lastTime = now;
                    this.accumulator += delta;
                    // a small trick to even out the frame rate and still take speed differences into consideration
                    if (this.accumulator > frameMillis)
                    {
                        // Example: 70 ms accumulated runs two ticks, going 70 to 37 to 4; exactly
                        // 33 runs none and sleeps 0 ms instead.
                        do
                        {
                            listener.tick();
                            this.accumulator -= frameMillis;
                        } while (this.accumulator > frameMillis);
                    }
                    else
                        Thread.sleep(frameMillis - this.accumulator);
                }
            }
        }
        catch (Exception ex)
        {
            // An interrupt arriving during either sleep lands here, so the delegate gets onError;
            // one seen by the loop test instead ends the loop without that call.
            listener.onError();
        }

    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        setSize(width, height);
    }

    public final void surfaceCreated(SurfaceHolder holder)
    {
        // The first canvas gives the size before the thread starts; if none is available, the size
        // waits for surfaceChanged.
        Canvas c = holder.lockCanvas();
        if (c != null)
        {
            int canvasWidth;
            int canvasHeight;
            try
            {
                canvasWidth = c.getWidth();
                canvasHeight = c.getHeight();
            }
            finally
            {
                holder.unlockCanvasAndPost(c);
            }
            setSize(canvasWidth, canvasHeight);
        }

        // The time spent without a surface is not caught up in ticks.
        lastTime = System.currentTimeMillis();
        thread = new Thread(this, "MainThread");
        thread.start();
    }

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        boolean retry = true;
        // Interrupting stops the loop at its next sleep or check; join is retried until it
        // returns, so no ticks run once this method returns.
        thread.interrupt();
        while (retry)
        {
            try
            {
                thread.join();
                retry = false;
            }
            catch (InterruptedException e)
            {
                // right, try it again :)
            }
        }
        thread = null;

    }

}
