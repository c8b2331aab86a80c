/*
 * Numbered rectangle on the track. Its center is computed once in the constructor and stored.
 * getCenter returns that same Vector2 instance each time, so a caller that changes it moves the
 * checkpoint's center.
 */
package com.talbetia.brakes.demo.game;

import android.graphics.Rect;

import com.badlogic.gdx.math.Vector2;

/**
 * A rectangle on the track, with a number and a center.
 */
public final class Checkpoint extends BoundsRect
{
    private int number;
    private Vector2 center;

    public Checkpoint(int top, int left, int bottom, int right, int number)
    {
        super(top, left, bottom, right);
        // Rect takes left, top, right, bottom, unlike this constructor's order. For example, top
        // 10, left 20, bottom 30, right 60 gives the center (40, 20).
        Rect r = new Rect(left, top, right, bottom);
        center = new Vector2(r.exactCenterX(), r.exactCenterY());
        this.number = number;
    }

    private void setNumber(int number)
    {
        this.number = number;
    }

    public final Vector2 getCenter()
    {
        return center;
    }

    public final int getNumber()
    {
        return number;
    }
}
