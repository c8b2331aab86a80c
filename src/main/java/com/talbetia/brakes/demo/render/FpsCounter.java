package com.talbetia.brakes.demo.render;

/**
 * simple frame counter to determine fps on run time, if this method is called each frame (by a drawing- or update-method)
 * then it determines the fps while running.
 * The counted fps will be in an interval of 2 seconds (starting 0 if started)
 * <p/>
 * so if this object is created and you call countFrame by the first (real) frame and the program runs 4 seconds
 * you will have 30 fps if the original fps were constant 30.
 * If you call this 30 times by the first second only, but only 10 times by the next second you will have 20 fps
 */
public final class FpsCounter
{
	public int fps;
	private long windowStart;
	private int frameCount;

	/**
	 * creates a new fps counter with 0 fps.
	 */
	public FpsCounter()
	{
		fps = 0;
		frameCount = 0;
	}

	/**
	 * resets this fps counter to its initial status ( so as created )
	 */
	public final void reset()
	{
		this.windowStart = System.currentTimeMillis();
		frameCount = 0;
		fps = 0;
	}

	/**
	 * edits a frame.
	 * You will get the new fps this will be done by calling this function
	 * this should be done by updating or drawing for instance
	 * 
	 * @return the current fps (0 even if one frame was counter)
	 */
	public final int countFrame()
	{
		long now = System.currentTimeMillis();
		// The int cast holds for gaps up to about 24 days.
		int diff = (int) (now - windowStart);

		// Windows last over 2 s; 62 frames in 2050 ms gives 1000*62/2050 = 30 in integer math.
		if (diff > 2000)
		{
			this.fps = 1000 * frameCount / (diff);
			frameCount = 0;
			windowStart = now;
		}

		// Counted after the window check, so the frame that closes one window is the first of the
		// next.
		frameCount++;
		return fps;
	}
}
