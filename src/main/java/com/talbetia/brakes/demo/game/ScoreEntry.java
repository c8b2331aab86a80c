/*
 * One score-list row: a drawable resource id used as the icon, a display name and an integer
 * score.
 */
package com.talbetia.brakes.demo.game;

public final class ScoreEntry
{

    private Championship owner;
    public int icon;
    public String name;
    public int score;

    public ScoreEntry(Championship _owner, int _iconDrawable, String _name, int _score)
    {
        owner = _owner;
        icon = _iconDrawable;
        name = _name;
        score = _score;
    }
}
