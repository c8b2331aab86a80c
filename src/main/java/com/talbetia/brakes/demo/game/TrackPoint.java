package com.talbetia.brakes.demo.game;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A point of a recorded path, with a position and an angle.
 *
 */
public final class TrackPoint {
    /**
     * readFrom overwrites this vector in place.
     */
    public Vector2 position;
    public float angle;
    private TrackPath track;

    public TrackPoint(final TrackPath track, final Vector2 position, float angle) {
        this.track = track;
        this.position = position;
        this.angle = angle;
    }

    /**
     * p1 and p2 are left unchanged; the angle is a plain average whatever a is, e.g. angles 2 and
     * 4 give 3.
     */
    public final TrackPoint interpolate(float a, final TrackPoint p1, final TrackPoint p2) {
        return new TrackPoint(track, VecMath.lerpVector(a, p1.position, p2.position), (p1.angle + p2.angle) / 2);
    }

    /**
     * Field order must match writeTo: x, y, then angle.
     */
    protected final void readFrom(final DataInputStream dis) throws IOException {
        position.x = dis.readFloat();
        position.y = dis.readFloat();
        angle = dis.readFloat();
    }

    protected final void writeTo(final DataOutputStream dos) throws IOException {
        dos.writeFloat(position.x);
        dos.writeFloat(position.y);
        dos.writeFloat(angle);
    }
}
