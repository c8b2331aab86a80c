package com.talbetia.brakes.demo.util;

/**
 * Clamping helper.
 */
public final class MathClamp
{
    private MathClamp()
    {
    }

    /**
     * Returns value limited to the range min..max.
     */
    public static float clamp(float value, float min, float max)
    {
        return Math.max(min, Math.min(max, value));
    }
}
