package com.talbetia.brakes.demo.game;

/** The listener interface for receiving race events. */
public interface RaceListener {

  /**
   * Every implementer must define all six callbacks.
   */
  public abstract void release();

  public abstract void setEngineRate(float speed);

  public abstract void startEngine();

  public abstract void startSkid();

  public abstract void stopEngine();

  public abstract void stopSkid();

}
