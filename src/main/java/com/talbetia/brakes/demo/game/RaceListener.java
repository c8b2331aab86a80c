package com.talbetia.brakes.demo.game;

/** The listener interface for receiving race events. */
public interface RaceListener {

  /**
   * Every implementer must define all six callbacks.
   */
  public abstract void onRaceStart();

  public abstract void onUpdate(float scale);

  public abstract void onFinish();

  public abstract void onReset();

  public abstract void onPause();

  public abstract void onResume();

}
