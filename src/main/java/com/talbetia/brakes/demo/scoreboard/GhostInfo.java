package com.talbetia.brakes.demo.scoreboard;

/**
 * One scoreboard entry as the score server lists it: its id, the id of its ghost on the server,
 * the player's nickname and the lap time as text.
 */
public final class GhostInfo {
	public int id;
	public String ghostId;
	public String nickname;
	public String score;
}
