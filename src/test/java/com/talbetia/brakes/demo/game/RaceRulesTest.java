/*
 * Checks the rules a race depends on: how RankComparator orders vehicles, how checkpoints and laps
 * are counted as a car enters them, lap-time text and FluidWorld drag on a body. Ranking vehicles
 * are built in a bare Box2D World with their fields set by hand. The checkpoint test runs a whole
 * RaceView, ticks past the start lights, and with enter places the player car still on each
 * checkpoint's centre, one tick at a time.
 */
package com.talbetia.brakes.demo.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.talbetia.brakes.demo.RaceDriver;
import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.game.data.Track;
import com.talbetia.brakes.demo.physics.FluidWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules a race rests on: the ranking order and the checkpoint order. */
@RunWith(RobolectricTestRunner.class)
public class RaceRulesTest
{
    /**
     * The vehicle sits at the origin; the ranking fields are overwritten directly, and each test
     * disposes its world at the end.
     */
    private static Vehicle car(World world, String name, int laps, int checkpointNumber, long finishTime, long finishOrder)
    {
        Vehicle car = new Vehicle(world, new Vector2(), 0, name, null);
        car.laps = laps;
        car.checkpointNumber = checkpointNumber;
        car.finishTime = finishTime;
        car.finishOrder = finishOrder;
        return car;
    }

    @Test
    public void rankingPutsFinishersFirstThenLapsThenCheckpointThenTime()
    {
        World world = new World(new Vector2(), true);
        Vehicle[] cars = {
                car(world, "behind", 1, 3, 100, 0),
                car(world, "later", 1, 5, 300, 0),
                car(world, "sooner", 1, 5, 200, 0),
                car(world, "lapAhead", 2, 1, 900, 0),
                car(world, "second", 3, 1, 500, 800),
                car(world, "first", 3, 1, 600, 700)};
        // Cars with a finishOrder come first, lower order first, even though first has the larger
        // finishTime. Then lapAhead by laps, then sooner and later by checkpoint 5 over 3, then by
        // time, 200 before 300.
        Arrays.sort(cars, new RankComparator());
        StringBuilder order = new StringBuilder();
        for (Vehicle car : cars)
            order.append(car.driverName).append(' ');
        assertEquals("first second lapAhead sooner later behind ", order.toString());
        world.dispose();
    }

    @Test
    public void checkpointsCountOnlyInOrderAndALapOnlyFromTheLastToTheFirst()
    {
        Context context = RuntimeEnvironment.getApplication();
        // A three-lap single race with the player only; onAttach and onSizeChanged come before any
        // tick.
        RaceView race = new RaceView(new LevelInfo(Track.TRACKS[0], GameMode.SINGLE_RACE, 3,
                new Opponent[] {Opponent.PLAYER}), new EngineSoundPlayer(context));
        race.onAttach(context);
        race.onSizeChanged(800, 480);
        // 91 ticks of start lights, in which no car moves or passes a checkpoint
        for (int i = 0; i < 91; i++)
            race.tick();
        Vehicle car = RaceDriver.player(race);
        Checkpoint[] cps = race.track.checkpoints;
        int last = cps.length;

        // Entering checkpoint 2 before checkpoint 0 counts nothing, and after checkpoint 0 the
        // last checkpoint is skipped too, so only the next one in order counts.
        enter(race, car, cps[2]);
        assertEquals(0, car.checkpointNumber);
        enter(race, car, cps[0]);
        assertEquals(1, car.checkpointNumber);
        enter(race, car, cps[last - 1]);
        assertEquals(1, car.checkpointNumber);
        for (int i = 1; i < last; i++)
            enter(race, car, cps[i]);
        // Passing 1 through last-1 brings the count to last without a lap; only then does
        // checkpoint 0 add a lap and reset the count to 1.
        assertEquals(last, car.checkpointNumber);
        assertEquals(0, car.laps);
        enter(race, car, cps[0]);
        assertEquals(1, car.checkpointNumber);
        assertEquals(1, car.laps);
    }

    /**
     * 61500 ms is 1 min 1.5 s, formatted as 01:01:500; applying a zone offset would shift the
     * minutes.
     */
    @Test
    public void lapTimesIgnoreTheTimeZone()
    {
        // The build runs the tests at UTC+5:30.
        assertEquals("01:01:500", VecMath.formatTime(61500));
    }

    @Test
    public void fluidDragAddsToTheVelocityInTheBodyFrame()
    {
        World world = new World(new Vector2(), true);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        // At a quarter turn, world velocity (1, 0) is (0, -1) in the body frame.
        def.angle = (float) Math.PI / 2;
        Body body = world.createBody(def);
        body.setLinearVelocity(1, 0);
        FluidWorld drag = new FluidWorld();
        drag.create();
        drag.addBody(body);
        // Local velocity (0, -1) meets drag -5 on y: (0, 5) in the body, (-5, 0) in the world.
        drag.step(0.1f);
        // 0.1 s of (-5, 0) in the world takes x from 1 to 0.5.
        assertEquals(0.5f, body.getLinearVelocity().x, 0.001f);
        assertEquals(0f, body.getLinearVelocity().y, 0.001f);
        world.dispose();
    }

    /** Puts the car, standing, on the checkpoint's centre and runs one tick. */
    private static void enter(RaceView race, Vehicle car, Checkpoint checkpoint)
    {
        // toWorld turns the checkpoint's centre into world coordinates; zero velocity keeps the
        // car on it during the tick that registers the entry.
        Vector2 at = new Vector2();
        race.toWorld(checkpoint.getCenter(), at);
        car.body.setTransform(at, car.body.getAngle());
        car.body.setLinearVelocity(0, 0);
        race.tick();
    }
}
