/*
 * Draws a game on an Android surface one frame per call to update: it locks the canvas, lets the
 * delegate tick, and then does one of two things. Normally it renders and paces the frame to 33
 * ms. When tick returns a string, it instead finishes the hosting activity with that string as the
 * result intent's action. The surface callbacks toggle a flag so update does nothing while no
 * surface exists, and touches and size changes go straight to the delegate.
 */
package com.talbetia.brakes.demo.render;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class ActivityGameView extends SurfaceView implements SurfaceHolder.Callback,Updatable
{
    private boolean surfaceReady;
    private Activity activity;
    private SurfaceHolder holder;
    public GameDelegate listener;
	private FrameLimiter frameLimiter;
	private FpsCounter fpsCounter;
	private Paint paint;
	
    public ActivityGameView(Activity activity, GameDelegate listener)
    {
        super(activity,null);
	    this.surfaceReady = false;
	    this.frameLimiter = new FrameLimiter();
	    this.fpsCounter = new FpsCounter();
	    this.paint = new Paint();
	    this.activity = activity;
	    this.listener = listener;
	    this.holder = getHolder();
	    this.holder.addCallback(this);
        this.fpsCounter.reset();
        this.setFocusable(true);
    }

	
	@Override
	public final void update()
    {
	    
	    // Calls before surfaceCreated or after surfaceDestroyed only log and return, so a caller
	    // looping on update just spins until the surface exists.
	    if (!surfaceReady)
	    {
		    Log.d("MACINATOR", "Not ready yet");
		    return;
	    }
	    
	    Canvas canvas = null;
	    try
	    {
		    canvas = holder.lockCanvas();
		    synchronized (holder)
		    {
			    String message = listener.tick();
			    // A non-null tick result ends the game, and no frame is rendered or paced on that
			    // pass.
			    if (message != null)
			    {
				    Intent data = new Intent();
				    data.setAction(message);
				    activity.setResult(Activity.RESULT_OK, data);
				    activity.finish();
			    }
			    else
			    {
				    listener.render(canvas);
				    frameLimiter.waitFrame();
			    }	
		    }
			
	    }
	    finally
	    {
		    // The canvas is posted only if lockCanvas returned one, and it is posted even when
		    // tick or render throws.
		    if (canvas != null)
			    holder.unlockCanvasAndPost(canvas);
	    }
	
    }

    public final boolean onTouchEvent(MotionEvent event)
    {
        listener.onTouch(event);
        return true;
    }

    public final void onWindowFocusChanged(boolean hasWindowFocus)
    {

    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        listener.onSizeChanged(width, height);
    }

    public final void surfaceCreated(SurfaceHolder holder)
    {
	    surfaceReady = true;
    }

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
	    surfaceReady = false;
    }

}
