package com.talbetia.brakes.demo.game;

/**
 * The mode of the game being played.
 *
 */
public enum GameMode
{
	PRACTICE,
	SINGLE_RACE,
	CHAMPIONSHIP,
}
