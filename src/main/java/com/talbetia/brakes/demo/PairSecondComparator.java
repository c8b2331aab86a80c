package com.talbetia.brakes.demo;

import android.util.Pair;

import java.util.Comparator;

/**
 * Sorts a list based on the integer in the second position
 */
final class PairSecondComparator implements Comparator {
    private PairSorter owner;

    PairSecondComparator(PairSorter owner) {
        this.owner = owner;
    }

    /**
     * Orders pairs by second, ascending; a second that is not an Integer throws
     * ClassCastException, and a null second in pair0 throws NullPointerException.
     */
    private static int compareSeconds(Pair pair0, Pair pair1) {
        Integer second0 = (Integer) pair0.second;
        Integer second1 = (Integer) pair1.second;
        return second0.compareTo(second1);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return compareSeconds((Pair) o1, (Pair) o2);
    }
}
