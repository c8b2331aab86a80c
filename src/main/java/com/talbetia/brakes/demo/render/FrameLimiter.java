/*
 * Paces a loop by busy-waiting until 33 ms have passed since the previous frame; the first wait
 * lasts about 133 ms, because construction sets the start 100 ms ahead.
 */
package com.talbetia.brakes.demo.render;

public final class FrameLimiter
{
	private static int targetFps = 30;
	private static int frameMillis = 33;//(1000/targetFps);
	private long lastFrameTime;

	public FrameLimiter()
	{
		lastFrameTime = System.currentTimeMillis()+100;
	}

	public final void waitFrame()
	{
		long currentTime;
		do
		{
			currentTime = System.currentTimeMillis();
		}
		while  (currentTime - this.lastFrameTime < frameMillis);
		this.lastFrameTime = currentTime;
	}
}
