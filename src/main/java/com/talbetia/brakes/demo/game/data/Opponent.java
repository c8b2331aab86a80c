/*
 * Describes a race driver: an image resource, a display name, a rating and two weights named
 * aggression and caution. The public constructor builds computer drivers with player false, while
 * the private one builds the single PLAYER marker used for the human. OPPONENTS lists ten drivers
 * whose index matches their array position.
 */
package com.talbetia.brakes.demo.game.data;

import com.talbetia.brakes.demo.R;

import java.io.Serializable;

public final class Opponent implements Serializable
{
	/**
	 * Fixed so serialized Opponent data stays readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = -7524674566501609899L;

	private int index;
	
	public int imageRes;
	public String name;
	public float rating;
	
	public float aggression;
	public float caution;
	
	public boolean player;
	
	public static final Opponent PLAYER = new Opponent("Player");
	
	public static final Opponent[] OPPONENTS = {
		new Opponent(0, R.drawable.opponent1, "McTracy", 0.95f, 0f, 0f),
		new Opponent(1, R.drawable.opponent2, "Handerson", 0.94f, .7f, .1f),
		new Opponent(2, R.drawable.opponent3, "Fittopaldo", 0.95f, .3f, .7f),
		new Opponent(3, R.drawable.opponent4, "Mastell", 0.92f, .4f, .1f),

		new Opponent(4, R.drawable.opponent1, "Mark Handclap", 1.13f, .1f, .6f),
		new Opponent(5, R.drawable.pecora, "Razzopecora", 2.0f, 1f, 0.0f),
		new Opponent(6, R.drawable.opponent3, "Berligol", 0.9f, 1f, 0.0f),
		new Opponent(7, R.drawable.opponent1, "0.95", 0.95f, 1f, 0.0f),
		new Opponent(8, R.drawable.opponent1, "1", 1.0f, 1f, 0.0f),
		new Opponent(9, R.drawable.opponent1, "1.2", 1.2f, 1f, 0.0f),
	};
	
	public Opponent(final int index, final int imageRes, final String name, final float rating, final float aggression, final float caution)
	{
		this.index = index;
		this.imageRes = imageRes;
		this.name = name;
		this.rating = rating;
		this.aggression = aggression;
		this.caution = caution;
		
		this.player = false;
	}
	
	private Opponent(final String name)
	{
		// PLAYER gets index -1, outside the 0 to 9 range of OPPONENTS, zero values and car32 as
		// its image, with player true to tell it apart.
		index = -1;
		imageRes = R.drawable.car32;
		this.name = name;
		
		rating = 0.0f;
		aggression = 0.0f;
		caution = 0.0f;
		
		player = true;
	}
}
