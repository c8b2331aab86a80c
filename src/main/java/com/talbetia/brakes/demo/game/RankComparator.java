package com.talbetia.brakes.demo.game;

import java.util.Comparator;

/** The Class RankComparator. */
public final class RankComparator implements Comparator {
  /**
   * Finished vehicles come first, ordered by finishOrder. The rest are ordered by more laps, then
   * higher checkpointNumber, then earlier finishTime.
   */
  private static int compareRanks(Vehicle car1, Vehicle car2) {
    if ((car1.finishOrder > 0L) && (car2.finishOrder == 0L)) return -1;
    if ((car2.finishOrder > 0L) && (car1.finishOrder == 0L))
      return 1;
    if ((car1.finishOrder > 0L) && (car2.finishOrder > 0L)) {
      return car1.finishOrder < car2.finishOrder ? -1 : 1;
    }
    if (car1.laps > car2.laps) return -1;
    if (car1.laps < car2.laps) return 1;
    if (car1.checkpointNumber > car2.checkpointNumber) return -1;
    if (car1.checkpointNumber < car2.checkpointNumber) return 1;
    if (car1.finishTime < car2.finishTime) return -1;
    if (car1.finishTime > car2.finishTime) return 1;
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
