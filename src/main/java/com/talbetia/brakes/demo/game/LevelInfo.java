package com.talbetia.brakes.demo.game;

import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.game.data.Track;

/**
 * Bundles one level's track, mode and number; objects holds the AI opponents passed in.
 */
public final class LevelInfo
{
    public Track spec;
    public GameMode mode;
    public int number;
    public Opponent[] objects;

    public LevelInfo(Track _spec, GameMode _mode, int _number, Opponent[] _aiVehicles)
    {
        spec = _spec;
        mode = _mode;
        number = _number;
        objects = _aiVehicles;
    }

}
