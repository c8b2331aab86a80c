package com.talbetia.brakes.demo.util;

/**
 * A mutable 2D point with float coordinates.
 */
public final class Point
{
    public float x;
    public float y;

    public Point(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Rotates this point about the origin, in place, by angle radians.
     */
    public final void rotate(float angle)
    {
        final float cos = (float) Math.cos(angle);
        final float sin = (float) Math.sin(angle);
        final float nx = cos * x - sin * y;
        y = sin * x + cos * y;
        x = nx;
    }
}
