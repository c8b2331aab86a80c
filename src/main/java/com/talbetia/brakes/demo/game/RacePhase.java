package com.talbetia.brakes.demo.game;

/** The Enum RacePhase. */
enum RacePhase {
  /**
   * ordinal() and compareTo follow this declaration order, so reordering changes both.
   */
  PARTENZA,
  GARA,
  ARRIVO
}
