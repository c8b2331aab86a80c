package com.talbetia.brakes.demo.scoreboard;

/**
 * A row of the scoreboard's track picker; index is the track's index in Track.TRACKS.
 */
public final class TrackItem {
	public int index;
	public int thumbnail;
	public String name;

	public TrackItem(final int index, final int thumbnail, final String name) {
		this.index = index;
		this.thumbnail = thumbnail;
		this.name = name;
	}
}
