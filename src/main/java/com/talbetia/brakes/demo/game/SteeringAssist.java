package com.talbetia.brakes.demo.game;

import android.graphics.drawable.Drawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.talbetia.brakes.demo.util.MathClamp;
import com.talbetia.brakes.demo.util.Point;

import java.util.Random;

/**
 * Driver that steers automatically toward successive points along the track.
 *
 */
public final class SteeringAssist extends Vehicle
{
	/**
	 * Shared by all instances, so every assisted vehicle's lane choice draws from one sequence.
	 */
	private static final Random	random			= new Random();
	/**
	 * Shared and overwritten by steerSign and applyDrive, so these must not run on two threads at
	 * once.
	 */
	private static Point		scratch			= new Point(0, 0);

	private VehicleState		pose			= new VehicleState();
	private TrackLoader			track;
	private int					segment;
	private float				spread;
	private float				center;
	private Vector2				target			= new Vector2();
	private Vector2				offset			= new Vector2();

	public SteeringAssist(TrackLoader track, final World world, final Vector2 location, float angle,
 float throttleScale,
						  float center, float spread, final String driverName, final Drawable texture)
	{
		super(world, location, angle, driverName, texture);
        this.track = track;
		// Starts at -1 so the first placeOnTrack call advances to segment 0.
		segment = -1;
		// E.g. throttleScale 0.9 gives 90% of initialThrottle.
		throttleForce = initialThrottle * throttleScale;
		this.spread = spread;
		this.center = center;
		// Needs track set first, and the body from the superclass, whose velocity it reads.
		placeOnTrack();
	}

	/**
	 * @param relativeTo
	 *            The position to measure from, roughly in the center of the vehicle.
	 * @param target
	 *            The position that the vehicle would like to end up at.
	 * @param bodyAngle
	 *            The angle of the vehicle.
	 * @return -1/0/1 for the side the target lies on. 0 will be returned if the sideways offset is below 5% of the summed offsets.
	 */
	private static int steerSign(final Vector2 relativeTo, final Vector2 target, float bodyAngle)
	{
		// offset target by negative of relativeTo, then rotate by -bodyAngle
		// this will point Y up at the target, and X will indicate the vector to the side
		scratch.x = target.x - relativeTo.x;
		scratch.y = target.y - relativeTo.y;
		scratch.rotate(-bodyAngle);

		// Dead zone: for scratch (1, 30) the limit is 31/20 = 1.55, so an x of 1 counts as
		// straight ahead.
		if (Math.abs(scratch.x) < (scratch.x + scratch.y) / 20)
			return 0;

		return (scratch.x > 0 ? 1 : -1);
	}

	private boolean isNearTrack(final Vector2 point)
	{
		VecMath.relativeTo(point, pose.position, pose.angle, offset);
		return (offset.y < 2);
	}

	private void placeOnTrack()
	{
		// Lane spot across the track; center 0.5 and spread 0.4 give 0.3 to 0.7, always clamped to
		// 0..1.
		float t = MathClamp.clamp(center - spread / 2 + random.nextFloat() * spread, 0, 1);
		// Wraps to 0 after the last wall point; edgePoints and both angle arrays must be at least
		// as long as wallPoints.
		if (segment < track.wallPoints.length - 1)
			++segment;
		else
			segment = 0;

		// first place point somewhere between mid and wall
		final Vector2 wall = track.wallPoints[segment];
		final Vector2 mid = track.edgePoints[segment];
		float wallAngle = track.wallAngles[segment];
		float midAngle = track.edgeAngles[segment];
		// t 0 gives the edge point and t 1 the wall point; the angle blends the same way.
		pose.position.x = mid.x + t * (wall.x - mid.x);
		pose.position.y = mid.y + t * (wall.y - mid.y);
		pose.angle = midAngle + t * (wallAngle - midAngle);
		target.set(pose.position);
		// The target lies one speed length along (0, -speed) rotated by the pose angle.
		offset.set(0, -body.getLinearVelocity().len());
		VecMath.rotate(offset, pose.angle);
		target.x += offset.x;
		target.y += offset.y;
	}

	@Override
	public final void applyDrive(byte command)
	{
		// once the current track point is reached, go to next segment
		final Vector2 position = body.getWorldCenter();
		VecMath.relativeTo(position, pose.position, pose.angle, offset);
		// Same pose-frame test as isNearTrack, measured from the body's world center.
		if (offset.y < 2)
			placeOnTrack();

		final Vector2 target = this.target;
		float bodyAngle = body.getAngle();
		scratch.x = target.x - position.x;
		scratch.y = target.y - position.y;
		scratch.rotate(-bodyAngle);
		int dir;
		if (Math.abs(scratch.x) < (scratch.x + scratch.y) / 20)
			dir = 0;
		else
			dir = (scratch.x > 0 ? 1 : -1);

		// steer a fixed 20 degrees toward the target side
		if (dir < 0)
			steering = -MAX_STEER_ANGLE;
		else if (dir > 0)
			steering = MAX_STEER_ANGLE;
		else
			steering = 0;

		// Steering must be set before the superclass applies the drive.
		super.applyDrive(command);
	}
}
