/*
 * Orders score entries from highest to lowest score.
 */
package com.talbetia.brakes.demo.game;

import java.util.Comparator;

final class ScoreComparator implements Comparator<ScoreEntry>
{

    private Championship owner;

    ScoreComparator(Championship _owner)
    {
        owner = _owner;
    }

    private static int compareByScore(ScoreEntry e1, ScoreEntry e2)
    {
        return -(Integer.valueOf(e1.score).compareTo(e2.score));
    }

    /**
     * Negates Integer.compareTo. Scores 50 and 30 give -(1) = -1, so 50 sorts first; equal scores
     * give 0.
     */
    @Override
    public final int compare(ScoreEntry e1, ScoreEntry e2)
    {
        return -(Integer.valueOf(e1.score).compareTo(e2.score));
    }

}
