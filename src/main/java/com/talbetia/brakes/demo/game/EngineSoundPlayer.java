/*
 * Plays looping engine and skid sounds through a SoundPool in response to RaceListener calls. The
 * constructor loads both clips and fixes one playback volume. A start method plays its clip only
 * while no stream of that kind is active. The matching stop method stops the stream and resets its
 * id to -1, so repeated starts or stops have no effect.
 */
package com.talbetia.brakes.demo.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talbetia.brakes.demo.R;

/**
 * Used for playing car engine and skid sounds through the SoundPool subsystem.
 *
 */
public final class EngineSoundPlayer implements RaceListener
{
	private static int	count		= 1;

	private int			engineSound;
	/**
	 * -1 means no engine stream is playing. While it holds, setEngineRate and stopEngine do
	 * nothing.
	 */
	private int			engineStream	= -1;
	private int			skidSound;
	private int			skidStream		= -1;
	/**
	 * Allows up to 4 streams at once, on the music stream type.
	 */
	private SoundPool	pool			= new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
	private float		volume;

	public EngineSoundPlayer(final Context context)
	{
		engineSound = pool.load(context, R.raw.engine, 1);
		skidSound = pool.load(context, R.raw.skid, 1);
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Media volume as a fraction of its maximum; for example, 6 of 15 gives 0.4. It is read
		// once and used for both channels of every play.
		volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public final void release()
	{
		pool.release();
	}

	@Override
	public final void setEngineRate(float speed)
	{
		// only rates from 0.5 to 2 are applied; others are ignored
		if (engineStream != -1)
		{
			if (speed >= 0.5f && speed <= 2)
				pool.setRate(engineStream, speed);
		}
	}

	@Override
	public final void startEngine()
	{
		if (engineStream == -1)
			engineStream = pool.play(engineSound, volume, volume, 1, -1, 1);
	}

	@Override
	public final void startSkid()
	{
		if (skidStream == -1)
			skidStream = pool.play(skidSound, volume, volume, 1, -1, 1);
	}

	@Override
	public final void stopEngine()
	{
		if (engineStream != -1)
		{
			pool.stop(engineStream);
			engineStream = -1;
		}
	}

	@Override
	public final void stopSkid()
	{
		if (skidStream != -1)
		{
			pool.stop(skidStream);
			skidStream = -1;
		}
	}
}
