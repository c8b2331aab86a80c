/*
 * Mutable holder for a position vector and a float angle.
 */
package com.talbetia.brakes.demo.game;

import com.badlogic.gdx.math.Vector2;

public final class VehicleState
{
    public Vector2 position = new Vector2();
    public float angle;
}
