package com.talbetia.brakes.demo.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.talbetia.brakes.demo.util.MathHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Vector math and formatting helpers.
 *
 */
public final class VecMath {

    /**
     * One shared instance; SimpleDateFormat keeps state while formatting, so formatTime calls must
     * not overlap across threads.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss:SSS");
    static {
        // A duration, not a time of day: no zone offset may shift it.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns the angle of the line from start to end.
     */
    public static float slopeAngle(Vector2 start, Vector2 end) {
        // The y difference is negated, measuring the angle with y pointing down as on screen.
        return MathHelper.angle(-start.x + end.x, start.y - end.y);
    }

    /**
     * Return a vector that is the interpolation of two other vectors, a percent of the way from
     * p1 to p2.
     *
     * @param a  0 to 1
     * @param p1 The point that corresponds to 0.
     * @param p2 The point that corresponds to 1.
     * @return A new Vector2 that is interpolated from p1 to p2.
     */
    public static Vector2 lerpVector(float a, Vector2 p1, Vector2 p2) {
        Vector2 result = new Vector2();
        result.x = MathHelper.lerp(a, p1.x, p2.x);
        result.y = MathHelper.lerp(a, p1.y, p2.y);
        return result;
    }

    /**
     * Skips markers exactly at ref; returns null when markers is empty or every marker sits at
     * ref.
     */
    private static Vector2 nearestMarker(Vector2 ref, Checkpoint[] markers) {
        double minD = Double.MAX_VALUE;
        Vector2 result = null;
        for (int i = 0; i < markers.length; ++i) {
            Vector2 p = markers[i].getCenter();
            if (p.x == ref.x && p.y == ref.y)
                continue;
            float dx = p.x - ref.x;
            float dy = p.y - ref.y;
            // The distance is rounded to float before it is compared.
            double d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d < minD) {
                result = p;
                minD = d;
            }
        }
        return result;
    }

    /**
     * Shows only minutes, seconds and milliseconds in UTC; 61500 ms gives 01:01:500, and whole
     * hours drop out.
     */
    public static String formatTime(long time) {
        return timeFormat.format(new Date(time));
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * @param v     Vector to rotate, will be modified.
     * @param angle Angle to rotate by, in radians.
     */
    public static void rotate(Vector2 v, float angle) {
        float x, y;
        // Both components are computed before v is written; rotating (1, 0) by pi/2 gives about
        // (0, 1).
        x = (float) Math.cos(angle) * v.x - (float) Math.sin(angle) * v.y;
        y = (float) Math.sin(angle) * v.x + (float) Math.cos(angle) * v.y;
        v.x = x;
        v.y = y;
    }

    /**
     * @param p      Position to calculate relative to another point. Not modified.
     * @param ref    The reference point, which becomes the origin. Not modified.
     * @param refAng The reference angle in radians; the offset is rotated by its negative.
     * @param result Modified with the returned result.
     */
    public static void relativeTo(Vector2 p, Vector2 ref, float refAng, Vector2 result) {
        result.x = p.x - ref.x;
        result.y = p.y - ref.y;
        rotate(result, -refAng);
    }

    public static void copyPosition(Body body, Vector2 dest) {
        // Copies components so dest does not share the vector the body returns.
        Vector2 pos = body.getPosition();
        dest.x = pos.x;
        dest.y = pos.y;
    }

    private static float distance(Vector2 a, Vector2 b) {
        float dx = a.x - b.x, dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
