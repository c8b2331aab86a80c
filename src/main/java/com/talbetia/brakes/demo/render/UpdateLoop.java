/*
 * Calls an Updatable back to back on its own thread until stop sets the volatile flag; stop then
 * joins, blocking until the current update returns.
 */
package com.talbetia.brakes.demo.render;

public final class UpdateLoop implements Runnable
{
	private final Updatable callback;
	private volatile boolean stopRequested;
	private Thread thread;
	
	public UpdateLoop(Updatable callback)
	{
		this.callback = callback;
		stopRequested = false;
	}
	
	public final void stop()
	{
		stopRequested = true;
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		thread = null;
	}
	
	public final void start()
	{
		stopRequested = false;
		thread = new Thread(this);
		thread.start();
	}
	
	@Override
	public final void run()
	{
		while (!stopRequested)
		{
			callback.update();
		}
	}
}
