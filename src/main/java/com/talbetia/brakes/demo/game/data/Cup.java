/*
 * Defines the fixed set of racing cups as one static table, CUPS, which is built when the class is
 * first used. Each cup bundles a lap count, a Difficulty, three trophy image IDs, an ordered array
 * of entries from Track.TRACKS, and a roster whose first slot is the shared Opponent.PLAYER
 * followed by four computer drivers. Building CUPS runs the static setup of Track and Opponent
 * first, so every Track.TRACKS index used here must exist in that table.
 */
package com.talbetia.brakes.demo.game.data;

import com.talbetia.brakes.demo.R;
import com.talbetia.brakes.demo.game.Difficulty;

public final class Cup
{
	/**
	 * Equals the cup's position in CUPS (0 to 6 here), so CUPS[index] gives back the same Cup;
	 * keep the two in step when adding or reordering cups.
	 */
	public int index;
	/**
	 * Set per cup: 3 for cups 0 to 2, then 4, 5, 6 and 5 for cups 3 to 6.
	 */
	public int lapCount;
	public String title;
	public String description;
	public Difficulty difficulty;
	
	/**
	 * Ordered list in which the same Track object may appear more than once, e.g. cup 0 lists
	 * TRACKS[0], TRACKS[1], TRACKS[0], TRACKS[1]; lengths run from 4 to 12.
	 */
	public Track[] tracks;
	/**
	 * Five slots with Opponent.PLAYER at slot 0 in every cup shown; the other four are new objects
	 * made per cup, separate from the entries of Opponent.OPPONENTS even where name and values
	 * match, so editing one leaves the other unchanged.
	 */
	public Opponent[] opponents;
	
	/**
	 * Drawable resource IDs for the first, second and third place trophies; cups 0 to 5 use trophy
	 * for all three and cup 6 uses trophy_special.
	 */
	public int trophyFirst;
	public int trophySecond;
	public int trophyThird;
	
	/**
	 * Final fixes only the array reference; its slots and each Cup's public fields stay writable,
	 * and any change is seen by every reader of CUPS.
	 */
	public static final Cup[] CUPS = 
	{
		 new Cup(0, 3, "First steps", "Show to your opponents what you can do", Difficulty.BEGINNER,
				 R.drawable.trophy, R.drawable.trophy, R.drawable.trophy,
				 new Track[]{ Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[0], Track.TRACKS[1] },
				 new Opponent[]{ Opponent.PLAYER, new Opponent(0, R.drawable.opponent1, "McTracy", 0.95f, 0f, 0f), new Opponent(1, R.drawable.opponent2, "Handerson", 0.94f, .7f, .1f), new Opponent(2, R.drawable.opponent3, "Fittopaldo", 0.95f, .3f, .7f), new Opponent(3, R.drawable.opponent4, "Mastell", 0.92f, .4f, .1f) }),
		 new Cup(1, 3, "First challenge", "Things become serious, can you take up the challenge?", Difficulty.EASY,
				 R.drawable.trophy, R.drawable.trophy, R.drawable.trophy,
				 new Track[]{ Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[0] },
				 new Opponent[]{ Opponent.PLAYER, new Opponent(0, R.drawable.opponent1, "Glueone", 0.99f, 0.6f, 0.15f), new Opponent(1, R.drawable.opponent2, "Redpounds", 1.00f, 0.7f, 0.2f), new Opponent(2, R.drawable.opponent3, "Berligol", 0.98f, 0.5f, 0.7f), new Opponent(3, R.drawable.opponent4, "Lugash", 0.97f, 0.6f, 0.1f)}),

		 new Cup(2, 3, "Head straight for the top", "Will you be successfull again?", Difficulty.EASY,
				 R.drawable.trophy, R.drawable.trophy, R.drawable.trophy,
				 new Track[]{ Track.TRACKS[2], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[3], Track.TRACKS[0] },
				 new Opponent[]{ Opponent.PLAYER, new Opponent(0, R.drawable.opponent1, "Reynold", 1.02f, 0.8f, 0.15f), new Opponent(1, R.drawable.opponent2, "Mengsk", 1.04f, 0.9f, 0.2f), new Opponent(2, R.drawable.opponent3, "Kerrigan", 1.05f, 0.7f, 0.4f), new Opponent(3, R.drawable.opponent4, "Stukov", 1.03f, 0.7f, 0.1f)}),

		 new Cup(3, 4, "Prove your skills", "Top drivers, amazing cars...it's time to prove yourself with something serious", Difficulty.INTERMEDIATE,
				 R.drawable.trophy, R.drawable.trophy, R.drawable.trophy,
				 new Track[]{ Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[3], Track.TRACKS[4], Track.TRACKS[3], Track.TRACKS[2], Track.TRACKS[1] },
				 new Opponent[]{ Opponent.PLAYER, new Opponent(0, R.drawable.opponent1, "Molevich", 1.05f, 0.8f, 0.15f), new Opponent(1, R.drawable.opponent2, "Candy", 1.06f, 1.0f, 0.1f), new Opponent(2, R.drawable.opponent3, "Martin", 1.08f, 0.8f, 0.35f), new Opponent(3, R.drawable.opponent4, "Sartre", 1.07f, 0.8f, 0.2f)}),


		 new Cup(4, 5, "Road to glory", "Can you reach it?", Difficulty.HARD,
				 R.drawable.trophy, R.drawable.trophy, R.drawable.trophy,
				 new Track[]{ Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[3], Track.TRACKS[4], Track.TRACKS[5],Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[3], Track.TRACKS[4], Track.TRACKS[5] },
				 new Opponent[]{ Opponent.PLAYER, new Opponent(0, R.drawable.opponent1, "Eastgale", 1.06f, 0.9f, 0.0f), new Opponent(1, R.drawable.opponent2, "Lederer", 1.075f, 1.0f, 0.11f), new Opponent(2, R.drawable.opponent3, "Davidof", 1.085f, 1.0f, 0.2f), new Opponent(3, R.drawable.opponent4, "Degranou", 1.089f, 0.85f, 0.1f)}),

		 new Cup(5, 6, "World championship", "And now it's time for the crowning achievement of your career", Difficulty.CHAMPION,
				 R.drawable.trophy, R.drawable.trophy, R.drawable.trophy,
				 new Track[]{ Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[3], Track.TRACKS[4], Track.TRACKS[5], Track.TRACKS[0], Track.TRACKS[1], Track.TRACKS[2], Track.TRACKS[3], Track.TRACKS[4], Track.TRACKS[5]},
				 new Opponent[]{ Opponent.PLAYER, new Opponent(1, R.drawable.opponent1, "Connoly", 1.075f, 1.0f, 0.0f), new Opponent(1, R.drawable.opponent2, "Hikato", 1.08f, 0.9f, 0.05f), new Opponent(1, R.drawable.opponent3, "Berligol", 1.09f, 0.85f, 0.0f), new Opponent(1, R.drawable.opponent4, "Estrell", 1.11f, 0.93f, 0.15f)}),

		 new Cup(6, 5, "Special Event: The Spring Challenge", "The spring special event and a new track to unlock", Difficulty.CHAMPION,
				 R.drawable.trophy_special, R.drawable.trophy_special, R.drawable.trophy_special,
				 new Track[]{ Track.TRACKS[5], Track.TRACKS[6], Track.TRACKS[7], Track.TRACKS[4], Track.TRACKS[5], Track.TRACKS[4], Track.TRACKS[7]},
				 new Opponent[]{ Opponent.PLAYER, new Opponent(1, R.drawable.opponent1, "Kintao", 1.075f, 1.0f, 0.0f), new Opponent(1, R.drawable.opponent2, "Gherard", 1.08f, 0.9f, 0.05f), new Opponent(1, R.drawable.opponent3, "Bison", 1.09f, 0.85f, 0.0f), new Opponent(1, R.drawable.opponent4, "Beefburn", 1.11f, 0.93f, 0.15f)}),
	};
	
	/**
	 * Private, so CUPS is the only source of Cup objects; the arrays are stored as passed, not
	 * copied, so each Cup holds the literal arrays written in its CUPS entry.
	 */
	private Cup(int index, int lapCount, final String title, final String description, final Difficulty difficulty,
			final int trophy1, final int trophy2, final int trophy3, final Track[] tracks, final Opponent[] opponents)
	{
		this.index = index;
		this.lapCount = lapCount;
		this.title = title;
		this.description = description;
		this.difficulty = difficulty;
		this.tracks = tracks;
		this.opponents = opponents;
		
		trophyFirst = trophy1;
		trophySecond = trophy2;
		trophyThird = trophy3;
	}
}
