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
     * ClassCastException, and a null second in arg0 throws NullPointerException.
     */
    private static int legacyCompare(Pair arg0, Pair arg1) {
        Integer arg0i = (Integer) arg0.second;
        Integer carg1i = (Integer) arg1.second;
        return arg0i.compareTo(carg1i);
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        return legacyCompare((Pair) arg0, (Pair) arg1);
    }
}
