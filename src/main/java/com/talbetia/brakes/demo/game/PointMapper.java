/*
 * Point conversion contract; TrackLoader passes one vector as both in and out.
 */
package com.talbetia.brakes.demo.game;

import com.badlogic.gdx.math.Vector2;

public interface PointMapper 
{
    void toWorld(Vector2 in, Vector2 out);
    void toScreen(Vector2 in, Vector2 out);
}
