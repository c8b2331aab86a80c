package com.talbetia.brakes.demo;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.talbetia.brakes.demo.game.RaceView;
import com.talbetia.brakes.demo.game.Vehicle;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: ticks a race and steers the player's car with touches, left or right half of the
 * view, toward the next checkpoint, as a user would.
 */
public final class RaceDriver
{
    private RaceDriver()
    {
    }

    /**
     * Drives until tick() returns the ranking string; after the finish it taps to skip the wait.
     * Returns null if maxTicks pass first.
     */
    public static String drive(RaceView race, int maxTicks)
    {
        for (int i = 0; i < maxTicks; i++)
        {
            String ranking = race.tick();
            if (ranking != null)
                return ranking;
            if (player(race).laps >= race.raceConfig.lapCount)
                touch(race, MotionEvent.ACTION_DOWN, 0);
            else
                steer(race);
        }
        return null;
    }

    /** Drives (endless laps in practice) until done is true or maxTicks pass. */
    public static void driveUntil(RaceView race, BooleanSupplier done, int maxTicks)
    {
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++)
        {
            race.tick();
            steer(race);
        }
    }

    private static void steer(RaceView race)
    {
        Vehicle car = player(race);
        Vector2 target = race.track.checkpoints[car.checkpointNumber % race.track.checkpoints.length].getCenter();
        Vector2 pos = new Vector2();
        race.toScreen(car.body.getPosition(), pos);
        // the target in the car's frame, where forward is -y
        Vector2 rel = new Vector2(target).sub(pos).rotateRad(-car.body.getAngle());
        float angle = (float) Math.atan2(rel.x, -rel.y);
        int want = angle > 0.15f ? 1 : angle < -0.15f ? -1 : 0;
        int now = (int) Math.signum(car.steering);
        if (want != now)
        {
            if (now != 0)
                touch(race, MotionEvent.ACTION_UP, now);
            if (want != 0)
                touch(race, MotionEvent.ACTION_DOWN, want);
        }
    }

    /** side -1 touches the left quarter of the view, 1 the right quarter, 0 the middle. */
    private static void touch(RaceView race, int action, int side)
    {
        int width = (Integer) field(race, "viewWidth");
        int height = (Integer) field(race, "viewHeight");
        MotionEvent event = MotionEvent.obtain(0, 0, action, width * (2 + side) / 4f, height * 3 / 4f, 0);
        race.onTouch(event);
        event.recycle();
    }

    /** The player's car, RaceView's private playerCar. */
    public static Vehicle player(RaceView race)
    {
        return (Vehicle) field(race, "playerCar");
    }

    private static Object field(RaceView race, String name)
    {
        try
        {
            Field f = RaceView.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(race);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
