package com.talbetia.brakes.demo.game;

import java.util.Comparator;

/** The Class RankComparator. */
public final class RankComparator implements Comparator {
  /**
   * Finished vehicles come first, ordered by finishOrder. The rest are ordered by more laps, then
   * higher checkpointNumber, then earlier finishTime.
   */
  private static int compareRanks(Vehicle arg0, Vehicle arg1) {
    if ((arg0.finishOrder > 0L) && (arg1.finishOrder == 0L)) return -1;
    if ((arg1.finishOrder > 0L) && (arg0.finishOrder == 0L))
      return 1;
    if ((arg0.finishOrder > 0L) && (arg1.finishOrder > 0L)) {
      return arg0.finishOrder < arg1.finishOrder ? -1 : 1;
    }
    if (arg0.laps > arg1.laps) return -1;
    if (arg0.laps < arg1.laps) return 1;
    if (arg0.checkpointNumber > arg1.checkpointNumber) return -1;
    if (arg0.checkpointNumber < arg1.checkpointNumber) return 1;
    if (arg0.finishTime < arg1.finishTime) return -1;
    if (arg0.finishTime > arg1.finishTime) return 1;
    return 0;
  }

  /* (non-Javadoc)
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  @Override
  public final int compare(Object o1, Object o2) {
    // Both items must be Vehicle, or the cast throws ClassCastException.
    return compareRanks((Vehicle) o1, (Vehicle) o2);
  }
}
