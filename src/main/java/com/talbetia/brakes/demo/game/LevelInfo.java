package com.talbetia.brakes.demo.game;

import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.game.data.Track;

/**
 * Bundles one level's track, mode and lap count; opponents holds the drivers passed in.
 */
public final class LevelInfo
{
    public Track spec;
    public GameMode mode;
    public int lapCount;
    public Opponent[] opponents;

    public LevelInfo(Track _spec, GameMode _mode, int _lapCount, Opponent[] _opponents)
    {
        spec = _spec;
        mode = _mode;
        lapCount = _lapCount;
        opponents = _opponents;
    }

}
