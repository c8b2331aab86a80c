package com.talbetia.brakes.demo;

/**
 * Owner handed to PairSecondComparator, which keeps it without calling anything on it.
 */
final class PairSorter {
}
