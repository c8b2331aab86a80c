/*
 * Runs a game's draw and update loop on one thread while input arrives from the UI thread. Each
 * pass locks the surface canvas, ticks the delegate unless paused, and renders it. It then
 * overlays an FPS or paused line and busy-waits until 33 ms have passed since the previous frame.
 * The surface holder is the monitor for all shared state, so key, touch, size and state changes
 * from the view wait for a whole frame to finish. The loop continues while the volatile running
 * flag stays true; the owning view clears it and joins.
 */
package com.talbetia.brakes.demo.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public final class GameThread extends Thread
{
    private SurfaceHolder surfaceHolder;
    private GameDelegate delegate;
    private Handler uiHandler;
    /**
     * Set from the UI thread by setRunning and read by the loop outside any lock, hence volatile;
     * a false value stops the loop at the top of its next pass.
     */
    private volatile boolean running;
    private FpsCounter drawFps;
    private FpsCounter updateFps;
    private int width;
    private int height;
    private long lastFrameTime;
    /**
     * Ticks wait until this time; startRunning and unpause set it 100 ms ahead, about three 33 ms
     * frames, and tickUpdate moves it back to each tick's time.
     */
    private long resumeTime;
    /**
     * Starts at 0, which matches none of the constants below, so the loop ticks from the first
     * frame and handleKeyDown starts nothing until a state is set.
     */
    private int state;

    private static int targetFps = 30; //number of pictures per second
    private static int frameMillis = 33;// (1000/targetFps);

    private static int STATE_STOPPED = 1;
    private static int STATE_PAUSED = 2;
    private static int STATE_READY = 3;
    private static int STATE_RUNNING = 4;
    private static int STATE_FINISHED = 5;



    public GameThread(SurfaceHolder surfaceHolder,Context context,Handler uiHandler,GameDelegate delegate)
    {
        this.height = 1;
        this.width = 1;
        this.running = false;
        this.drawFps = new FpsCounter();
        this.updateFps = new FpsCounter();

        this.delegate = delegate;
        this.surfaceHolder = surfaceHolder;
        this.uiHandler = uiHandler;

        delegate.onAttach(context);
    }

    private Bundle saveState(Bundle map)
    {
        synchronized (surfaceHolder)
        {

        }
        return map;
    }

    private void drawFrame(Canvas c)
    {
        delegate.render(c);
    }

    private void startRunning()
    {
        synchronized (surfaceHolder)
        {
            resumeTime = System.currentTimeMillis()+100;
            lastFrameTime = System.currentTimeMillis();
            setState(STATE_RUNNING);
        }
    }

    private synchronized void pause()
    {
        synchronized (surfaceHolder)
        {
            setState(STATE_PAUSED);
        }
    }

    /**
     * Java monitors are reentrant, so this can be called from code already holding the surface
     * holder lock, as pauseIfActive and startRunning are, without deadlocking.
     */
    private void setState(int s)
    {
        synchronized (surfaceHolder)
        {
            synchronized (surfaceHolder)
            {
                this.state = s;
            }
        }
    }

    private void pressFire()
    {
        synchronized (surfaceHolder)
        {

        }
    }

    private void setStateLocked(int s)
    {
        synchronized (surfaceHolder)
        {
            this.state = s;
        }
    }

    private void releaseFire()
    {
        synchronized (surfaceHolder)
        {

        }
    }

    /**
     * Unlike startRunning, lastFrameTime is left as it is, since the loop keeps updating it while
     * paused.
     */
    private void unpause()
    {
        synchronized (surfaceHolder)
        {
            resumeTime = System.currentTimeMillis()+100;
        }
        setState(STATE_RUNNING);
    }

    /**
     * Example: after unpause at time T, frames at T+33 and T+66 skip the tick; the first frame at
     * or after T+100 ticks, and from then on every frame does.
     */
    private void tickUpdate()
    {
        long time = System.currentTimeMillis();
        if (this.resumeTime <= time)
        {
            updateFps.countFrame();
            delegate.tick();
            resumeTime = time;
        }
    }

    /**
     * Only RUNNING turns into PAUSED; any other state, including PAUSED, is left as it is.
     */
    public final void pauseIfActive()
    {
        synchronized (surfaceHolder)
        {
            if (state == STATE_RUNNING)
                setState(STATE_PAUSED);
        }
    }

    /**
     * Holding the lock means the delegate never sees a size change in the middle of a tick or
     * render.
     */
    public final void setSize(int width, int height)
    {
        synchronized (surfaceHolder)
        {
            this.width = width;
            this.height = height;
            delegate.onSizeChanged(this.width, this.height);
        }
    }

    public final void setRunning(boolean run)
    {
        this.running = run;
    }

    @Override
    public final void run()
    {
        Canvas c;
        c = null;

        drawFps.reset();
        updateFps.reset();

        Paint p = new Paint();
        p.setARGB(255,0,0,0);

        while (running)
        {
            c = null;
            try
            {
                c = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder)
                {
                    int fps = drawFps.countFrame();

                    if (state != STATE_PAUSED)
                        tickUpdate();

                    drawFrame(c);
                    // Drawn after the delegate's frame so it stays on top. While running it shows
                    // the draw rate, counted on every pass even when paused, then the tick rate,
                    // as in FPS x: 30 - 30.
                    c.drawText(state == STATE_PAUSED ? "Paused, tap to resume" : "FPS x: "+fps+" - "+updateFps.fps,4,20,p);

                    long currentTime;
                    // Busy-waits while holding the lock. Example: if the previous frame ended at
                    // 1000 and this one is ready at 1020, it spins until 1033; a frame ready at
                    // 1040 does not wait.
                    do
                    {
                        currentTime = System.currentTimeMillis();
                    }
                    while  (currentTime-this.lastFrameTime<frameMillis);
                    this.lastFrameTime = currentTime;
                }
                
            }
            finally
            {
                if (c != null)
                    surfaceHolder.unlockCanvasAndPost(c);
            }
        }
    }

    /**
     * Returns true when the key was consumed; keys count only while RUNNING, and left and right
     * keys are reported handled but change nothing here.
     */
    final boolean handleKeyUp(int keyCode)
    {
        synchronized (surfaceHolder)
        {
            if (state == STATE_RUNNING)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE)
                {
                    releaseFire();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_Q)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_W)
                    return true;
            }
            return false;
        }
    }

    /**
     * Up, down or S starts from READY, STOPPED or FINISHED and resumes from PAUSED. DPAD_UP is a
     * start key, but in RUNNING the first two branches fail, so it reaches the pause branch.
     */
    final boolean handleKeyDown(int keyCode)
    {
        synchronized (surfaceHolder)
        {
            boolean isStartKey = keyCode == KeyEvent.KEYCODE_DPAD_UP;
            isStartKey |= keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            isStartKey |= keyCode == KeyEvent.KEYCODE_S;

            if (isStartKey && (state == STATE_READY || state == STATE_STOPPED || state == STATE_FINISHED))
            {
                startRunning();
                return true;
            }

            if (state == STATE_PAUSED && isStartKey)
            {
                unpause();
                return true;
            }

            if (state == STATE_RUNNING)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE)
                {
                    pressFire();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_Q)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_W)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                {
                    pauseIfActive();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A touch while paused resumes the game and is still passed on to the delegate; the event is
     * always reported handled.
     */
    public final boolean handleTouch(MotionEvent ev)
    {
        synchronized (surfaceHolder)
        {
            if (state == STATE_PAUSED)
            {
                unpause();
            }
            if (delegate != null)
                delegate.onTouch(ev);
            return true;
        }
    }

}
