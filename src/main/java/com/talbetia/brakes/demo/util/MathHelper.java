package com.talbetia.brakes.demo.util;

/**
 * Angle, interpolation and fading helpers.
 */
public final class MathHelper
{
    private MathHelper()
    {
    }

    /**
     * The body angle that points a vehicle along (x, -y): angle 0 drives toward -y and PI/2
     * toward +x.
     */
    public static float angle(float x, float y)
    {
        return (float) Math.atan2(x, y);
    }

    /**
     * Linear blend: a 0 gives from, a 1 gives to.
     */
    public static float lerp(float a, float from, float to)
    {
        return from + a * (to - from);
    }

    /**
     * Ghost visibility for a distance in world units: 0 on top of the player, growing with the
     * distance up to 3.
     */
    public static float fade(float distance)
    {
        return Math.min(distance, 3f);
    }
}
