/*
 * Holds the static table of eight tracks, each tying a name to Android resource IDs for its image,
 * its checkpoint, obstacle and two path XML files, a raw mask, and unlocked and locked thumbnails,
 * plus a start pose. Cup selects tracks by position in TRACKS, so entries must keep their order,
 * and index should equal that position (0 to 7). The private constructor makes TRACKS the only
 * source of Track objects.
 */
package com.talbetia.brakes.demo.game.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.talbetia.brakes.demo.R;
import com.talbetia.brakes.demo.util.Point;

public final class Track {
	public int index;
	public String name;

	public int trackImage;
	public int checkpointsXml, obstaclesXml;
	public int pathGoodXml, pathBadXml;

    /**
     * ID of a file under res/raw, unlike the other layout data, which comes from res/xml.
     */
    public int maskRaw;

	public int thumbnail, lockedThumbnail;

	/**
	 * The Vector2 passed in is stored, not copied, and Vector2 is mutable, so changing it in place
	 * alters the shared TRACKS entry for every later use.
	 */
	public Vector2 startPosition;
	/**
	 * Expressed with MathUtils.PI: 0 for most tracks, PI/2 (about 1.571) for Montemario and -PI/2
	 * for Flag Brothers.
	 */
	public float startAngle;
	/**
	 * Kept apart from startPosition as a util Point; several entries leave it at (0, 0).
	 */
	public Point startPoint;

	public static final Track[] TRACKS = {
			new Track(0, "Green High Park", R.drawable.track1,
					R.xml.checkpoints1, R.xml.obstacles1, R.xml.path_good1,
					R.xml.path_bad1, R.raw.mask1, R.drawable.track_thumb1,
					R.drawable.track_thumb_lock1, new Vector2(-43f, 10f), 0.0f, new Point(90.0f, 509.0f)),
			new Track(1, "Montemario", R.drawable.track2,
					R.xml.checkpoints2, R.xml.obstacles_montemario, R.xml.path_good2,
					R.xml.path_bad2, R.raw.mask2, R.drawable.track_thumb2,
					R.drawable.track_thumb_lock2, new Vector2(-20.0f, -36.0f), MathUtils.PI/2.0f, new Point(431.0f, 161.0f)),


			new Track(2, "Lake City", R.drawable.track_thumb_lock3,
					R.xml.empty, R.xml.empty, R.xml.empty,
					R.xml.empty, R.raw.mask3, R.drawable.track_thumb_lock3,
					R.drawable.track_thumb_lock3, new Vector2(0.0f, 0.0f), 0.0f, new Point(0.0f, 0.0f)),
			new Track(3, "Dust And Guts", R.drawable.track_thumb_lock4,
					R.xml.empty, R.xml.empty, R.xml.empty,
					R.xml.empty, R.raw.mask4, R.drawable.track_thumb_lock4,
					R.drawable.track_thumb_lock4, new Vector2(-43.0f, 3.0f), 0.0f, new Point(0.0f, 0.0f)),
			new Track(4, "Urban Torsion", R.drawable.track_thumb_lock5,
					R.xml.empty, R.xml.empty, R.xml.empty,
					R.xml.empty, R.raw.mask5, R.drawable.track_thumb_lock5,
					R.drawable.track_thumb_lock5, new Vector2(0.0f, 0.0f), 0.0f, new Point(0.0f, 0.0f)),
			new Track(5, "Desert Supercollider", R.drawable.track_thumb_lock6,
					R.xml.empty, R.xml.empty, R.xml.empty,
					R.xml.empty, R.raw.mask6, R.drawable.track_thumb_lock6,
					R.drawable.track_thumb_lock6, new Vector2(0.0f, 0.0f), 0.0f, new Point(0.0f, 0.0f)),
			new Track(6, "Firsttheass", R.drawable.track_thumb_lock7,
					R.xml.empty, R.xml.empty, R.xml.empty,
					R.xml.empty, R.raw.mask7, R.drawable.track_thumb_lock7,
					R.drawable.track_thumb_lock7, new Vector2(-43.0f, 6.0f), 0.0f, new Point(0.0f, 0.0f)),
			new Track(7, "Flag Brothers", R.drawable.track_thumb_lock8,
					R.xml.empty, R.xml.empty, R.xml.empty,
					R.xml.empty, R.raw.mask8, R.drawable.track_thumb_lock8,
					R.drawable.track_thumb_lock8, new Vector2(0.0f, 44.0f), -MathUtils.PI/2.0f, new Point(423.0f, 941.0f)), };

	private Track(int index, final String name, final int trackImage,
                  final int checkpointsXml, final int obstaclesXml,
                  final int pathGoodXml, final int pathBadXml, final int maskRaw,
                  final int thumbnail, final int lockedThumbnail,
                  final Vector2 startPos, final float startAngle,
                  final Point startPoint) {
		this.index = index;
		this.name = name;

		this.trackImage = trackImage;
		this.checkpointsXml = checkpointsXml;
		this.obstaclesXml = obstaclesXml;
		this.pathGoodXml = pathGoodXml;
		this.pathBadXml = pathBadXml;
        this.maskRaw = maskRaw;

		this.thumbnail = thumbnail;
		this.lockedThumbnail = lockedThumbnail;
		this.startPosition = startPos;
		this.startAngle = startAngle;
		this.startPoint = startPoint;
	}
}
