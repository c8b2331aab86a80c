/*
 * Runs a top-down car race on an Android canvas: a zero-gravity Box2D world walled at ±51.2 units,
 * one car per configured opponent, and a track image whose 256-cell grid tells each car what
 * surface it is on and where skid marks may be painted. onAttach builds everything and
 * onSizeChanged sizes the view and its touch rectangles; tick then moves a 33 ms game clock
 * through the PARTENZA countdown, GARA and ARRIVO phases, stepping physics and updating
 * checkpoints, laps and ranking, and after 10 s of ARRIVO returns a '#'-joined ranking. render
 * centres a clamped camera on the player, paints skid marks into the track bitmap, and draws
 * bodies, the practice ghost, start lights, icons and HUD. onTouch turns finger positions into
 * steering, respawn or pause. toScreen and toWorld convert between world units and track pixels
 * for all of these and for TrackLoader, and scratch vectors and paths are shared fields that many
 * methods overwrite.
 */
package com.talbetia.brakes.demo.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.talbetia.brakes.demo.R;
import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.physics.DrawableEntry;
import com.talbetia.brakes.demo.render.GameDelegate;
import com.talbetia.brakes.demo.util.MathClamp;
import com.talbetia.brakes.demo.util.MathHelper;
import com.talbetia.brakes.demo.util.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Serves as both the game delegate (lifecycle, touch, render, tick) and the PointMapper handed to
 * TrackLoader for world-to-pixel conversion.
 */
public final class RaceView implements GameDelegate, PointMapper {

	/**
	 * Physics step passed to world.step on each unpaused tick in GARA and ARRIVO, while the game
	 * clock moves 33 ms per tick, so simulated time runs 55/33 as fast as clock time.
	 */
	private static float timeStep = 0.055f;
	private static int gridSize = 64;

	private static Random random = new Random();
	/**
	 * Grid slots in world units, relative to the start point before rotation by startAngle: cars
	 * alternate between x 0 and x 3 and step 2 units in y, so slot 3 is (3, 6). createCars indexes
	 * this by opponent position.
	 */
	private static Vector2[] startPositions = { new Vector2(0, 0), new Vector2(3, 2), new Vector2(0, 4), new Vector2(3, 6), new Vector2(0, 8), new Vector2(3, 10)};
	
	// TUTTE LE VARIABILI

	private float scale; // unità di misura
	private boolean loaded = false;

	/**
	 * Keyed by resource id; cars with the same imageRes get the very same Drawable object, so
	 * bounds or alpha set for one draw stay on it until set again.
	 */
	private Map drawableCache = new HashMap(); // cache dei drawable

	/**
	 * Zero until onSizeChanged; the camera clamp, the left/right touch split and the overlay
	 * layout all read these.
	 */
	private int viewHeight = 0;
	private int viewWidth = 0;
	/**
	 * The world is the square from -51.2 to 51.2 on each axis; toScreen stretches its 102.4 units
	 * across the whole track image, and the four walls built in onAttach sit on its edges.
	 */
	private float worldHalfSize = 51.2f;

	private World world;
	/**
	 * Refilled by world.getBodies every frame so no new list is allocated per frame.
	 */
	private Array<Body> bodies = new Array<Body>();
	private Vehicle playerCar = null;
	/**
	 * Same order as raceConfig.opponents, so playerIndex and the start slot index refer to the
	 * same car.
	 */
	private Vehicle[] cars = null;// array di tutte le auto
	/**
	 * render centres the camera on cars[playerIndex].body.
	 */
	private int playerIndex = 0;
	private boolean raceStarted = false;
	private boolean cameraLocked = false;
	private boolean autoScroll = true;

	/**
	 * trackDrawable wraps trackBitmap when that bitmap is mutable, otherwise it is the plain
	 * resource; carDrawable only holds whichever image drawGhost is currently drawing.
	 */
	private Drawable trackDrawable, carDrawable;

	private Drawable fingerprintIcon, reverseIcon, pauseIcon, shadowCar, shadowWoodBox, shadowTimber, shadowTyre, flagIcon;

	private Bitmap trackBitmap;// immagine tracciato
	/**
	 * Draws straight into trackBitmap, so skid marks become part of the track image and persist
	 * across frames without being stored as geometry.
	 */
	private Canvas trackCanvas;

	public TrackLoader track;

	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private Paint outlinePaint = new Paint();
	private Paint skidPaint = new Paint();
	private Paint overlayPaint = new Paint();

	/**
	 * Empty until onSizeChanged sizes them, so taps before that never hit respawn or pause.
	 */
	private Rect respawnButtonRect = new Rect(0, 0, 0, 0);
	private Rect pauseButtonRect = new Rect(0, 0, 0, 0);

	/**
	 * Intrinsic pixel size of trackDrawable; toScreen, toWorld, cellAt and the camera clamp all
	 * scale by these.
	 */
	private int trackHeight;
	private int trackWidth;
	/**
	 * Shared by a body's shadow and its own image; a DrawableEntry whose layer is not 1, 2 or 3
	 * reuses the sizes left by the previous body drawn.
	 */
	private int shadowHalfWidth;
	private int shadowHalfHeight;
	public LevelInfo raceConfig;
	/**
	 * Base sizes that onAttach multiplies by 0.7 and the screen density and truncates; density 2
	 * turns 12 into 16 and 17 into 23 pixels.
	 */
	private int carHalfWidth = 12;
	private int carHalfLength = 17;
	private boolean started = false;// gara iniziata

	/**
	 * Game-clock time at which the current phase began; tick resets it at each phase change, and
	 * the blink, the ARRIVO tap rule and the phase timers measure from it.
	 */
	private long startTime;
	private long raceStartTime = 0;
	/**
	 * A second array over the same Vehicle objects, sorted by rankComparator, so cars keeps its
	 * order.
	 */
	private Vehicle[] rankedCars = null;
	private RankComparator rankComparator = new RankComparator();
	/**
	 * Stored in onAttach; drawGhost and respawnPlayer use it for resources and the Toast.
	 */
	private Context context;

	/**
	 * True only when trackCanvas exists; render paints skid marks only then.
	 */
	private boolean canDrawTrack = false;
	/**
	 * Set to null by render once three wall-clock seconds have passed since tick started it.
	 */
	private StartLights countdown = null;
	private RacePhase phase = RacePhase.PARTENZA;
	/**
	 * Game clock in milliseconds, advanced 33 per unpaused tick rather than read from the system
	 * clock, so lap times stand still while paused.
	 */
	private long elapsedMillis = 0;
	
	/**
	 * Toggled through togglePause; while true, tick holds the clock still and updateCars skips
	 * physics.
	 */
	public boolean paused = false;
	/**
	 * Scratch vectors reused to avoid per-frame allocation; tmpVector in particular is overwritten
	 * by many methods here, so its value does not survive a call into another one.
	 */
	private Vector2 tmpPosition = new Vector2();
	private Vector2 tmpVector = new Vector2();
	private float[] skidPoints = new float[4];
	private Matrix skidMatrix = new Matrix();
	private Path skidPath = new Path();

	private Vector2 vertexTmp = new Vector2();
	private Vector2 vertexTmp2 = new Vector2();
	private Vector2 respawnPos = new Vector2();
	private Vector2 tmpPos2 = new Vector2();
	private Vector2 tmpPos3 = new Vector2();
	private int unusedCounter = 0;

	/**
	 * Kept between frames so the ghost stays where it was while paused, since render only asks for
	 * the next point when not paused.
	 */
	private TrackPoint ghost;
	private boolean isBestSplit, isRecordTotal;

	private RaceListener listener;
	/**
	 * Holds the last shape cast by drawShape.
	 */
	private PolygonShape polygonShape;

	/**
	 * Scales pixel coordinates to grid columns and rows with 255, e.g. x 512 on a 1024-pixel track
	 * gives (int)(0.5 × 255) = 127, then reads the byte at sx + sy × 256. An index outside rawData
	 * throws and the catch leaves 0, so positions past the grid read as cell 0. Callers compare
	 * the result with 1 for skid marks and pass it to applyDrive.
	 */
	private byte cellAt(float x, float y) {
		//x e y sono in pixels. La mappa è 256x256 in celle.
		int sx = (int)((x / trackWidth) * 255.0f);
		int sy = (int)((y / trackHeight) * 255.0f);
		byte result = 0;
		try {
			result = this.track.rawData[sx + sy * 256];
		} catch (Exception ex) {/* do nothing as it will fail at the edges */
		}
		return result;
	}

	/**
	 * Returns |dx·sin r + dy·cos r| for the offset a − b, the distance of a from b measured along
	 * the axis turned by r; with r 0 it is just |dy|, so a (5, 9) and b (2, 3) give 6.
	 */
	private static double projectOntoAxis(Point a, Point b, float r) {
		Point dp = new Point(a.x - b.x, a.y - b.y);
		double dot1, dot2;
		dot1 = (-dp.x * Math.sin(-r));
		dot2 = (dp.y);
		return Math.abs((float) (dot1 + dot2 * Math.cos(-r)));
	}

	/**
	 * Loads the libGDX native library, which the Box2D World, Body and shape classes call into;
	 * this has to happen before onAttach builds the world.
	 */
	public RaceView(LevelInfo raceConfig, RaceListener listener) {
		this.listener = listener;
		this.raceConfig = raceConfig;
		System.loadLibrary("gdx");
	}

	/**
	 * Loads a resource drawable once and returns the cached instance on later calls; the int id is
	 * boxed to Integer as the key.
	 */
	private Drawable getCachedDrawable(Context context, int id) {
		Drawable result = (Drawable) drawableCache.get(id);
		if (result == null) {
			result = context.getResources().getDrawable(id);
			drawableCache.put(id, result);
		}
		return result;
	}

	/**
	 * Outlines only polygon shapes, moving to vertex 0 and drawing lines to the rest, each vertex
	 * multiplied by scale after the canvas is scaled by 10; other shape types draw nothing. It
	 * reuses skidPath and outlinePaint.
	 */
	private void drawShape(Canvas canvas, int color, Shape shape) {
		if (shape.getType() == Shape.Type.Polygon) {
			canvas.scale(10.0f, 10.0f);
			polygonShape = (PolygonShape) shape;
			skidPath.rewind();
			outlinePaint.setStyle(Paint.Style.STROKE);
			outlinePaint.setColor(color);

			polygonShape.getVertex(0, vertexTmp);
			skidPath.moveTo(vertexTmp.x * scale, vertexTmp.y * scale);
			for (int v = 1; v < polygonShape.getVertexCount(); ++v) {
				polygonShape.getVertex(v, vertexTmp2);
				skidPath.lineTo(vertexTmp2.x * scale, vertexTmp2.y * scale);
			}
			skidPath.close();
			canvas.drawPath(skidPath, outlinePaint);
		}
	}

	/**
	 * Expects tmpVector to already hold the car's screen position. The shadow goes first, offset 3
	 * × scale pixels right and down, then the sprite on top; both turn by the body angle converted
	 * from radians to degrees.
	 */
	private void drawCar(Canvas canvas, Vehicle car) {
		float rads = car.body.getAngle();
		canvas.save();
		canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
		canvas.rotate(180 * rads / (float) Math.PI);
		shadowCar.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
		this.shadowCar.draw(canvas);
		canvas.restore();
		canvas.save();
		canvas.translate(tmpVector.x, tmpVector.y);
		canvas.rotate(180 * rads / (float) Math.PI);
		car.sprite.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
		car.sprite.draw(canvas);
		canvas.restore();
	}

	/**
	 * downloadedGhost selects the red car image; otherwise the player's own sprite is drawn faded.
	 */
	private void drawGhost(Vector2 position, float angle, Canvas canvas, boolean downloadedGhost) {
		if (downloadedGhost) {
			// draw ghost car
			carDrawable = getCachedDrawable(context, R.drawable.car32red);
		} else {
			carDrawable = playerCar.sprite;
		}

		// The distance in world units between the ghost and the player's car sets the opacity
		// through MathHelper.fade; tmpVector is then reused for the ghost's screen position.
		VecMath.copyPosition(playerCar.body, tmpVector);
		float dist = position.dst(tmpVector);
		float opacityPerc = (MathHelper.fade(dist) / 3) * 100f;
		toScreen(position, tmpVector);
		canvas.save();
		canvas.translate(tmpVector.x, tmpVector.y);
		canvas.rotate(180 * angle / (float) Math.PI);
		// Alpha is fade(dist) / 3 × 100, truncated to int.
		carDrawable.setAlpha((int) opacityPerc);
		carDrawable.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
		carDrawable.draw(canvas);
		carDrawable.setAlpha(255);// non conservare setAlpha per il drawable
		canvas.restore();
	}

	/**
	 * Draws one body at its screen position: a matching car gets shadow and sprite, and a body
	 * carrying a DrawableEntry gets a layer-chosen shadow and its own image at the same half
	 * sizes. The two checks are independent, so both can apply to one body.
	 */
	private void drawBody(Body body, Canvas canvas) {
		float rads; 
		VecMath.copyPosition(body, tmpVector);
		this.toScreen(tmpVector, tmpVector);
		for (int i = 0; i < cars.length; i++) {
			if (body == cars[i].body) {
				Vehicle car = cars[i];// posso non avere miei oggetti
				// riconoscibili
				boolean shouldDraw = true;
				// With the blink rule, 600 ms into PARTENZA gives 600 / 250 = 2, even, so the car
				// shows; 300 ms gives 1 and it is hidden, switching every 250 ms.
				if (car == playerCar && phase == RacePhase.PARTENZA) {
					// la macchina del mio giocatore lampeggia ogni 250 millisecondi durante la partenza
					shouldDraw = ((int) ((elapsedMillis - this.startTime) / 250) % 2) == 0;
				}
				if (shouldDraw) {
					rads = car.body.getAngle();
					canvas.save();
					canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
					canvas.rotate(rads * 180 / (float) Math.PI);
					shadowCar.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
					this.shadowCar.draw(canvas);
					canvas.restore();
					canvas.save();
					canvas.translate(tmpVector.x, tmpVector.y);
					canvas.rotate(rads * 180 / (float) Math.PI);
					car.sprite.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
					car.sprite.draw(canvas);
					canvas.restore();
				}
			}
		}
		if (body.getUserData() != null) {
			rads = body.getAngle();
			DrawableEntry ent = (DrawableEntry) body.getUserData();
			canvas.save();
			canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
			canvas.rotate(rads * 180 / (float) Math.PI);
			// Half sizes in scale units: layer 1 is a 6 × 6 box, layer 2 a long 17 × 3 piece,
			// layer 3 a 7 × 7 one.
			if (ent.getLayer() == 1) {// strato 1
				shadowHalfHeight = (int) (6 * scale);
				shadowHalfWidth = (int) (6 * scale);
				this.shadowWoodBox.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
				this.shadowWoodBox.draw(canvas);
			} else if (ent.getLayer() == 2) {// strato 2
				shadowHalfHeight = (int) (3 * scale);
				shadowHalfWidth = (int) (17 * scale);
				this.shadowTimber.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
				this.shadowTimber.draw(canvas);
			} else if (ent.getLayer() == 3) {// strato 3
				shadowHalfHeight = (int) (7 * scale);
				shadowHalfWidth = (int) (7 * scale);
				this.shadowTyre.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
				this.shadowTyre.draw(canvas);
			}
			canvas.restore();
			canvas.save();
			canvas.translate(tmpVector.x, tmpVector.y);
			canvas.rotate(rads * 180 / (float) Math.PI);
			ent.getDrawable().setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
			ent.getDrawable().draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Marks are laid only while the body turns faster than 1.19 rad/s; below that both paths are
	 * cleared so the next slide starts a fresh stroke, and the player's skid sound stops.
	 */
	private void updateSkidMarks(Vehicle car) {
		if (Math.abs(car.body.getAngularVelocity()) < 1.19f){
			car.skidPath.reset();
			car.trackPath.reset();
		if (car == playerCar)
				this.listener.stopSkid();
		}else {
		if (car == playerCar) {
			// No skid sound starts while paused.
			if(!(paused))
			this.listener.startSkid();
		}
		VecMath.copyPosition(car.body, tmpVector);
		toScreen(tmpVector, tmpVector);
		// Marks go down only on grid cells of value 1; anywhere else the paths are reset.
		if (cellAt(tmpVector.x, tmpVector.y) == 1) {
			// ottengo skid
			skidMatrix.postRotate(car.body.getAngle() * 180 / (float) Math.PI, tmpVector.x, tmpVector.y);
			skidPoints[0] = tmpVector.x + (carHalfWidth / 2);
			skidPoints[1] = tmpVector.y + (carHalfWidth / 2);
			skidPoints[2] = tmpVector.x - (carHalfWidth / 2);
			skidPoints[3] = tmpVector.y + (carHalfWidth / 2);
			skidMatrix.mapPoints(skidPoints);
			if (car.skidPath.isEmpty()) {
				car.skidPath.moveTo(skidPoints[0], skidPoints[1]);
			}
			car.skidPath.lineTo(skidPoints[0], skidPoints[1]);
			if (car.trackPath.isEmpty()) {
				car.trackPath.moveTo(skidPoints[2], skidPoints[3]);
			}
			car.trackPath.lineTo(skidPoints[2], skidPoints[3]);

			skidMatrix.reset();
			trackCanvas.save();
			// The whole path is drawn again on each call, on top of the segments already painted
			// into the bitmap.
			trackCanvas.drawPath(car.skidPath, skidPaint);
			trackCanvas.drawPath(car.trackPath, skidPaint);

			trackCanvas.restore();
		} else {
			car.skidPath.reset();
			car.trackPath.reset();
		}}
	}


	/**
	 * Creates one car per raceConfig.opponents entry, placed on the six-slot grid, rotated by
	 * startAngle and shifted by startPosition. More than six entries overrun startPositions. The
	 * last entry with player set becomes playerCar; with none, playerCar stays null and render and
	 * tick fail.
	 */
	private void createCars(Context context) {
		// aggiunta di auto avversarie

		ArrayList<Vehicle> carList = new ArrayList<Vehicle>();
		for (int i = 0; i < raceConfig.opponents.length; i++) {
			// Slot i is turned by startAngle about the origin and moved to the level's start
			// point, e.g. slot (3, 2) with angle 0 and start (10, 20) gives (13, 22).
			tmpVector.set(startPositions[i]);
			VecMath.rotate(tmpVector, raceConfig.spec.startAngle);
			tmpVector.add(raceConfig.spec.startPosition);
			Opponent op = raceConfig.opponents[i];
			Vehicle c = null;
			if (op.player) {
				c = new Vehicle(world, tmpVector, raceConfig.spec.startAngle, op.name, getCachedDrawable(context, op.imageRes));
				playerCar = c;
				playerIndex = i;
			} else {
				// aggiungo nuova auto avversaria
				c = new SteeringAssist(track, world, tmpVector, raceConfig.spec.startAngle, op.rating, op.aggression, op.caution, op.name,
						getCachedDrawable(context, op.imageRes));
			}
			// Box2D does not simulate a sleeping body until a force, contact or wake call rouses
			// it.
			c.body.setAwake(false);
			carList.add(c);
		}
		cars = carList.toArray(new Vehicle[carList.size()]);
	}

	/**
	 * Draws the touch hint twice: translating to the bottom-right corner and scaling x by -1
	 * mirrors the first copy so its 0..bottomSize bounds extend left from the right edge; the
	 * second copy sits unmirrored at the bottom left. With density 2 each is 192 pixels square.
	 */
	private void drawBottomIcons(Canvas canvas) {
		int bottomSize = (int) (96 * scale);
		canvas.save();
		canvas.translate(viewWidth, viewHeight - bottomSize);
		canvas.scale(-1, 1);
		this.fingerprintIcon.setBounds(0, 0, bottomSize, bottomSize);// disegno
																		// l'icona
																		// per
																		// toccare
		this.fingerprintIcon.draw(canvas);// disegno l'icona per toccare
		canvas.restore();
		this.fingerprintIcon.setBounds(0, viewHeight - bottomSize, bottomSize, viewHeight);// disegno
																							// l'icona
																							// per
																							// toccare
		this.fingerprintIcon.draw(canvas);// disegno l'icona per toccare
	}
	/**
	 * Checkpoints are tested in pixel space with the car centre truncated to int. Progress only
	 * moves on the checkpoint numbered one above checkpointNumber, or on 1 after the last, so
	 * skipping one or driving backwards changes only lastCheckpoint and nextCheckpoint.
	 */
	private void updateCarCheckpoints(Vehicle car) {
		// tmpPos3 e modificabile risultato temporaneo
		VecMath.copyPosition(car.body, tmpPos3);
		toScreen(tmpPos3, tmpPos3);
		int checkpointCount = track.checkpoints.length;
		long time = elapsedMillis;
		for (Checkpoint checkpoint : track.checkpoints) {
			if (checkpoint.getBounds().contains((int) tmpPos3.x, (int) tmpPos3.y)) {
				int number = checkpoint.getNumber();
				car.lastCheckpoint = checkpoint;

				// nextCheckpoint is the checkpoint after the current one and wraps to the first
				// after the last. respawnPlayer points the car from lastCheckpoint toward it.
				if (checkpoint.getNumber() >= checkpointCount) {
					car.nextCheckpoint = track.checkpoints[0];
				} else {
					car.nextCheckpoint = track.checkpoints[checkpoint.getNumber()];
				}

				// A lap counts only when the car was last at the final checkpoint and now enters
				// number 1. Numbers are treated as 1-based, so the array index equal to a number is
				// the checkpoint after it.
				if ((car.checkpointNumber == checkpointCount) && (number == 1)) {

					Point carPos = new Point((int) tmpPos3.x, (int) tmpPos3.y);
					Point startPos = new Point(Math.round(track.level.startPosition.x * scale), Math.round(track.level.startPosition.y * scale));
					double angle = track.level.startAngle;
					Point a = new Point((startPos.x - carPos.x), (startPos.y - carPos.y));
					double dot1, dot2;
					dot1 = (-a.x * Math.sin(-angle));
					dot2 = (a.y);
					double dist = Math.abs((float) (dot1 + dot2 * Math.cos(-angle)));
					// dist is the car's pixel distance from the start point along the start axis;
					// 5 × dist plus a random 0 to 2 is clamped to 0..33 and taken off the clock to
					// place the crossing inside the last 33 ms tick. For dist 4 the lap stamp
					// falls 20 to 22 ms before elapsedMillis.
					long diff = (long) (5 * dist) + (int) (Math.random() * 3);
					if (diff > 33L) {
						diff = 33L;
					} else if (diff < 0L) {
						diff = 0L;
					}
					car.laps++;
					car.checkpointNumber = number;
					car.finishTime = time;
					long lapStamp = elapsedMillis - diff;
					// Without an earlier stamp the lap time stays 0 and only the stamp is set;
					// otherwise the lap time is the gap between stamps and bestElapsed keeps the
					// smallest one.
					if (car.lastTime == 0L) {
						car.elapsed = 0;
					} else {
						car.elapsed = lapStamp - car.lastTime;
						if (car.bestElapsed == 0L) {
							car.bestElapsed = car.elapsed;
						} else {
							if (car.elapsed < car.bestElapsed) {
								car.bestElapsed = car.elapsed;
							}
						}
					}
					car.lastTime = lapStamp;
					// Reaching exactly lapCount marks the car finished and records the current
					// game-clock time as finishOrder.
					if (car.laps == raceConfig.lapCount) {
						car.finished = true;
						car.finishOrder = time;
					}
					// In practice each completed player lap goes to the track's record keeping.
					if ((car == playerCar) && (raceConfig.mode == GameMode.PRACTICE)) {
						track.submitTime(car.elapsed);
					}
					updateRanking();
				} else if (number == (car.checkpointNumber + 1)) {
					car.checkpointNumber = number;
					car.finishTime = time;
					// The first forward checkpoint starts the lap clock of a car that has none
					// yet.
					if (car.lastTime == 0L) {
						car.lastTime = time;
					}
					updateRanking();
				}
			}
		}
	}

	/**
	 * Same band as the touch areas: the reverse icon at the right edge and pause at the left, each
	 * topSize pixels square, starting topSize pixels from the top.
	 */
	private void drawTopIcons(Canvas canvas) {
		int topSize = (int) (56 * scale);// top delle icone
		canvas.save();
		canvas.translate(viewWidth - topSize, topSize);
		this.reverseIcon.setBounds(0, 0, topSize, topSize);
		this.reverseIcon.draw(canvas);
		canvas.restore();
		canvas.save();
		canvas.translate(0, topSize);
		this.pauseIcon.setBounds(0, 0, topSize, topSize);
		this.pauseIcon.draw(canvas);
		canvas.restore();
	}

	/**
	 * hudTime is 0 until the player's lap clock starts, then the running time of the current lap.
	 * In practice the columns are current lap, last lap (red when it equals the car's best) and
	 * track best (red when the last lap matches it). In races the last lap replaces the running
	 * time for 2000 ms after a crossing and all through ARRIVO; LAP is capped at lapCount, so 3
	 * laps of 3 read "3 / 3". Ranking rows are 27 pixels apart, unscaled.
	 */
	private void drawHud(Canvas canvas) {
		long hudTime = (playerCar.lastTime == 0L) ? playerCar.lastTime : elapsedMillis - playerCar.lastTime;
		String timeStr = VecMath.formatTime(hudTime);
		if (paused) {
			canvas.drawText("PAUSED", scale * 10, scale * 20, textPaint);
		} else if (raceConfig.mode == GameMode.PRACTICE) {
			canvas.drawText(timeStr, scale * 10, scale * 20, textPaint);
			isBestSplit = (playerCar.elapsed == playerCar.bestElapsed) && (playerCar.elapsed != 0L);
			isRecordTotal = (playerCar.elapsed == track.bestTime) && (playerCar.elapsed != 0L);
			canvas.drawText(VecMath.formatTime(playerCar.elapsed), scale * 180, scale * 20, isBestSplit ? highlightPaint : textPaint);
			canvas.drawText(VecMath.formatTime(track.bestTime), scale * 350, scale * 20, isRecordTotal ? highlightPaint : textPaint);
		} else {
			if ((playerCar.elapsed != 0L)
					&& ((elapsedMillis - playerCar.lastTime < 2000L) || phase.equals(RacePhase.ARRIVO))) {
				canvas.drawText(VecMath.formatTime(playerCar.elapsed), scale * 10, scale * 20, textPaint);
			} else {
				canvas.drawText(timeStr, scale * 10, scale * 20, textPaint);
			}
			canvas.drawText("POS: " + playerCar.rank, scale * 180, scale * 20, textPaint);
			canvas.drawText("LAP: " + Math.min(playerCar.laps + 1, raceConfig.lapCount) + " / " + raceConfig.lapCount, scale * 320, scale * 20, textPaint);
		}
		if (phase == RacePhase.ARRIVO) {
			this.flagIcon.setBounds((int) (scale * 50), (int) (scale * 50), (int) (scale * 140), (int) (scale * 140));// flag
																														// image
			this.flagIcon.draw(canvas);
			this.flagIcon.setBounds(viewWidth - (int) (scale * 140), (int) (scale * 50), viewWidth - (int) (scale * 50), (int) (scale * 140));// flag
																																				// image
			this.flagIcon.draw(canvas);
			canvas.drawText("Ranking", scale * 170, scale * 100, highlightPaint);
			for (int i = 0; i < rankedCars.length; i++) {
				canvas.drawText(new StringBuilder().append(i + 1).append("° - ").append(rankedCars[i].driverName).toString(), scale * 170, scale * 140 + i * 27, textPaint);
			}
		}
	}

	/**
	 * Walks every body in Box2D's own order, drawing cars and DrawableEntry bodies the same way
	 * drawBody does, so later bodies cover earlier ones.
	 */
	private void drawBodies(Canvas canvas) {
		float rads; 
		world.getBodies(bodies);
		for (Body body : bodies) {
			VecMath.copyPosition(body, tmpVector);
			this.toScreen(tmpVector, tmpVector);
			for (int i = 0; i < cars.length; i++) {
				if (body == cars[i].body) {
					Vehicle car = cars[i];// posso non avere miei oggetti
					// riconoscibili
					boolean shouldDraw = true;
					if (car == playerCar && phase == RacePhase.PARTENZA) {
						// la macchina del mio giocatore lampeggia ogni 250 millisecondi durante la partenza
						shouldDraw = ((int) ((elapsedMillis - this.startTime) / 250) % 2) == 0;
					}
					if (shouldDraw) {
						rads = car.body.getAngle();
						canvas.save();
						canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
						canvas.rotate(rads * 180 / (float) Math.PI);
						shadowCar.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
						this.shadowCar.draw(canvas);
						canvas.restore();
						canvas.save();
						canvas.translate(tmpVector.x, tmpVector.y);
						canvas.rotate(rads * 180 / (float) Math.PI);
						car.sprite.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
						car.sprite.draw(canvas);
						canvas.restore();
					}
				}
			}
			if (body.getUserData() != null) {
				rads = body.getAngle();
				DrawableEntry ent = (DrawableEntry) body.getUserData();
				canvas.save();
				canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
				canvas.rotate(rads * 180 / (float) Math.PI);
				if (ent.getLayer() == 1) {
					shadowHalfHeight = (int) (6 * scale);
					shadowHalfWidth = (int) (6 * scale);
					this.shadowWoodBox.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
					this.shadowWoodBox.draw(canvas);
				} else if (ent.getLayer() == 2) {
					shadowHalfHeight = (int) (3 * scale);
					shadowHalfWidth = (int) (17 * scale);
					this.shadowTimber.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
					this.shadowTimber.draw(canvas);
				} else if (ent.getLayer() == 3) {
					shadowHalfHeight = (int) (7 * scale);
					shadowHalfWidth = (int) (7 * scale);
					this.shadowTyre.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
					this.shadowTyre.draw(canvas);
				}
				canvas.restore();
				canvas.save();
				canvas.translate(tmpVector.x, tmpVector.y);
				canvas.rotate(rads * 180 / (float) Math.PI);
				ent.getDrawable().setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
				ent.getDrawable().draw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * Builds a zero-gravity world closed by four static boxes, 0.3 units half-thick, centred on
	 * the edges at ±worldHalfSize; one FixtureDef with 0.7 restitution and no friction is reused.
	 * Each shape is disposed right after createFixture, since Box2D copies the shape into the
	 * fixture and the PolygonShape holds native memory.
	 */
	private void createWorld() {
		// Creo world (mondo) e dico che non voglio forze che influenzano la
		// fisica
		world = new World(new Vector2(0.0f, 0.0f), true);

		// Preparo gli oggetti riutilizzabili per la fisica
		FixtureDef fd = new FixtureDef();
		fd.restitution = 0.7f;
		fd.friction = 0;

		// BORDO TOP
		BodyDef def = new BodyDef();
		def.position.x = 0;
		def.position.y = worldHalfSize;
		Body edgeTop = world.createBody(def);
		PolygonShape edge = new PolygonShape();
		edge.setAsBox(worldHalfSize, 0.3f);
		fd.shape = edge;
		edgeTop.createFixture(fd);
		edge.dispose();

		// BORDO BOTTOM
		def = new BodyDef();
		def.position.x = 0;
		def.position.y = -worldHalfSize;
		Body edgeBottom = world.createBody(def);
		edge = new PolygonShape();
		edge.setAsBox(worldHalfSize, 0.3f);
		fd.shape = edge;
		edgeBottom.createFixture(fd);
		edge.dispose();

		// BORDO SINISTRA
		def = new BodyDef();
		def.position.x = -worldHalfSize;
		def.position.y = 0;
		Body edgeLeft = world.createBody(def);
		edge = new PolygonShape();
		edge.setAsBox(0.3f, worldHalfSize);
		fd.shape = edge;
		edgeLeft.createFixture(fd);
		edge.dispose();

		// BORDO DESTRA
		def = new BodyDef();
		def.position.x = worldHalfSize;
		def.position.y = 0;
		Body edgeRight = world.createBody(def);
		edge = new PolygonShape();
		edge.setAsBox(0.3f, worldHalfSize);
		fd.shape = edge;
		edgeRight.createFixture(fd);
		edge.dispose();
	}

	/**
	 * Acts only after the first checkpoint. The car is stopped and placed at that checkpoint's
	 * center, facing the next one. updateCarCheckpoints sets nextCheckpoint together with
	 * lastCheckpoint.
	 */
	private void respawnPlayer() {
		if (playerCar.lastCheckpoint != null) {
			Toast.makeText(this.context, "Respawning....", Toast.LENGTH_SHORT).show();
			// The checkpoint centre is in pixels, so toWorld converts it before setTransform.
			toWorld(playerCar.lastCheckpoint.getCenter(), respawnPos);
			// Both velocities are cleared so the car does not carry its old motion out of the
			// respawn.
			playerCar.body.setLinearVelocity(new Vector2(0, 0));
			playerCar.body.setAngularVelocity(0);
			playerCar.body.setTransform(respawnPos, VecMath.slopeAngle(playerCar.lastCheckpoint.getCenter(), playerCar.nextCheckpoint.getCenter()));
		}
	}

	/**
	 * rankedCars is a separate array, so sorting never reorders cars or shifts playerIndex. rank
	 * becomes the 1-based rank.
	 */
	private void updateRanking() {
		Arrays.sort(rankedCars, rankComparator);//ordina
		for (int i = 0; i < rankedCars.length; i++) {
			rankedCars[i].rank = i + 1;
		}
	}

	/**
	 * Joins driver names in rank order with '#', so three cars give "A#B#C" and none gives an
	 * empty string; tick returns this at the end of ARRIVO.
	 */
	private String buildRankingString() {
		String pos = "";
		for (int i = 0; i < rankedCars.length; i++) {
			if (!pos.equals("")) {
				pos = new StringBuilder().append(pos).append("#").toString();
			}
			pos = new StringBuilder().append(pos).append(rankedCars[i].driverName).toString();
		}
		return pos;
	}

	// QUI AGGIORNO LA POSIZIONE FISICA DELLE AUTO
	private void updateCars() {
		if (!paused) {
			// Eight velocity and three position iterations per step.
			world.step(timeStep, 8, 3);
			float speedKm;
			tmpVector.set(playerCar.body.getLinearVelocity());
			// Engine rate is speed in world units per second divided by 10, plus 1: 1 at rest, 3
			// at speed 20.
			speedKm = tmpVector.len() / 10.0f;
			this.listener.setEngineRate(speedKm+1);
			for (int i = 0; i < cars.length; i++) {
				VecMath.copyPosition(cars[i].body, tmpVector);
				toScreen(tmpVector, tmpVector);
				// Each car drives on the cell under its centre, then its checkpoints are checked,
				// both after the step so they see the new position.
				cars[i].applyDrive(cellAt(tmpVector.x, tmpVector.y));
				updateCarCheckpoints(cars[i]);
			}
			// In practice the player's pose is recorded every tick once the lap clock runs; cpy is
			// needed because tmpVector is reused.
			if ((raceConfig.mode == GameMode.PRACTICE) && (playerCar.lastTime != 0L)) {
				VecMath.copyPosition(playerCar.body, tmpVector);
				track.freshRecord.points.add(new TrackPoint(track.freshRecord, tmpVector.cpy(), playerCar.body.getAngle()));
			}
		}
	}

	// QUI CREO LE STRUTTURE DATI PER GESTIRE LA FISICA DELLA MAPPA AL MOMENTO
	// DI COSTRUZIONE DELLA VIEW
	@Override
	public final void onAttach(Context context) {
		// Builds paints, physics, the track bitmap, drawables, TrackLoader and cars; tick, render
		// and onTouch all use what is set here. Any loading failure at the end is rethrown as an
		// unchecked RuntimeException.
		this.context = context;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.RED);

		// Display density, 2 on a 320 dpi screen; pixel sizes below are base values times this.
		scale = context.getResources().getDisplayMetrics().density;

		textPaint.setTextSize(18 * scale);
		textPaint.setColor(Color.WHITE);

		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/custom.ttf");
		textPaint.setTypeface(font);
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(2, 1, 1, Color.BLACK);

		// A copy of textPaint, so it shares font, size and shadow and differs only in colour.
		highlightPaint = new Paint(textPaint);
		highlightPaint.setColor(Color.RED);

		carHalfWidth = (int) (carHalfWidth * 0.7f * scale);
		carHalfLength = (int) (carHalfLength * 0.7f * scale);

		// Creo world (mondo) e dico che non voglio forze che influenzano la
		// fisica
		world = new World(new Vector2(0.0f, 0.0f), true);

		// Preparo gli oggetti riutilizzabili per la fisica
		FixtureDef fd = new FixtureDef();
		fd.restitution = 0.7f;
		fd.friction = 0;

		// BORDO TOP
		BodyDef def = new BodyDef();
		def.position.x = 0;
		def.position.y = worldHalfSize;
		Body edgeTop = world.createBody(def);
		PolygonShape edge = new PolygonShape();
		edge.setAsBox(worldHalfSize, 0.3f);
		fd.shape = edge;
		edgeTop.createFixture(fd);
		edge.dispose();

		// BORDO BOTTOM
		def = new BodyDef();
		def.position.x = 0;
		def.position.y = -worldHalfSize;
		Body edgeBottom = world.createBody(def);
		edge = new PolygonShape();
		edge.setAsBox(worldHalfSize, 0.3f);
		fd.shape = edge;
		edgeBottom.createFixture(fd);
		edge.dispose();

		// BORDO SINISTRA
		def = new BodyDef();
		def.position.x = -worldHalfSize;
		def.position.y = 0;
		Body edgeLeft = world.createBody(def);
		edge = new PolygonShape();
		edge.setAsBox(0.3f, worldHalfSize);
		fd.shape = edge;
		edgeLeft.createFixture(fd);
		edge.dispose();

		// BORDO DESTRA
		def = new BodyDef();
		def.position.x = worldHalfSize;
		def.position.y = 0;
		Body edgeRight = world.createBody(def);
		edge = new PolygonShape();
		edge.setAsBox(0.3f, worldHalfSize);
		fd.shape = edge;
		edgeRight.createFixture(fd);
		edge.dispose();

		final BitmapFactory.Options trackOptions = new BitmapFactory.Options();
		trackOptions.inMutable = true;
		trackBitmap = BitmapFactory.decodeResource(this.context.getResources(), raceConfig.spec.trackImage, trackOptions);
		// The bitmap is asked for mutable, so skid marks can be drawn on it. Should it still come
		// back immutable, it is dropped, and the plain resource drawable is shown without them.
		if (trackBitmap.isMutable()) {
			this.trackCanvas = new Canvas(trackBitmap);
			trackDrawable = new BitmapDrawable(context.getResources(), trackBitmap);
			canDrawTrack = true;
		} else {
			trackBitmap.recycle();
			trackBitmap = null;
			trackCanvas = null;
			trackDrawable = this.context.getResources().getDrawable(raceConfig.spec.trackImage);
			canDrawTrack = false;
		}
		this.fingerprintIcon = context.getResources().getDrawable(R.drawable.fingerprint);
		this.reverseIcon = context.getResources().getDrawable(R.drawable.reverse);
		this.pauseIcon = context.getResources().getDrawable(R.drawable.pause);
		this.shadowCar = this.context.getResources().getDrawable(R.drawable.shadow32);
		this.shadowWoodBox = context.getResources().getDrawable(R.drawable.shadowwoodbox);
		this.shadowTimber = context.getResources().getDrawable(R.drawable.shadowtimber);
		this.shadowTyre = context.getResources().getDrawable(R.drawable.shadowtyre);
		this.flagIcon = this.context.getResources().getDrawable(R.drawable.flag);
		// Set before TrackLoader is built, because TrackLoader receives this object as its
		// PointMapper and toScreen and toWorld divide by these sizes.
		this.trackHeight = trackDrawable.getIntrinsicHeight();
		this.trackWidth = trackDrawable.getIntrinsicWidth();

		skidPaint.setStyle(Paint.Style.STROKE);
		skidPaint.setColor(Color.parseColor("#615D5A"));
		skidPaint.setStrokeWidth(2.2f * scale);
		skidPaint.setAntiAlias(true);
		skidPaint.setAlpha(150);

		// The lights begin counting only when tick first sets countdown.startTime.
		countdown = new StartLights(this.context);

		try {
			track = new TrackLoader(context, scale, this, world, raceConfig.spec, raceConfig.mode);
			// createCars needs track, since every SteeringAssist receives it.
			createCars(context);
			// rankedCars starts as a copy of cars, and updateRanking gives each car a rank before
			// any checkpoint.
			rankedCars = new Vehicle[cars.length];
			for (int i = 0; i < cars.length; i++) {
				rankedCars[i] = cars[i];
			}
			updateRanking();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public final void onStop() {
	}

	// QUI GESTISCO IL TOUCH
	@Override
	public final void onTouch(MotionEvent event) {
		// A press on the left half steers to -MAX_STEER_ANGLE, any other press that reaches the
		// end steers to +MAX_STEER_ANGLE, and lifting the last finger straightens. Buttons are
		// checked first and consume the touch. In ARRIVO a tap more than 1 s into the phase adds
		// 10 s to the game clock, so a tap at 1.5 s moves the phase to 11.5 s and tick ends it on
		// its next call.
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:// premo lo schermo
		{
			if (phase == RacePhase.ARRIVO) {
				if ((elapsedMillis - this.startTime) / 1000.0f > 1) {
					this.elapsedMillis += 10000L;
				}
				return;
			}
			float x = event.getX();
			float y = event.getY();
			if (respawnButtonRect.contains((int) x, (int) y)) {
				respawnPlayer();
				return;
			}
			if (pauseButtonRect.contains((int) x, (int) y)) {
				if (phase == RacePhase.GARA) {
					togglePause();
				}
				return;
			}
			// The half width uses integer division, and x equal to it counts as left.
			if (!(x > viewWidth / 2)) {
				playerCar.steering = -Vehicle.MAX_STEER_ANGLE;// circa 20 gradi
				return;
			}
		}
		break;
		case MotionEvent.ACTION_UP:// sollevo dita dallo schermo
		{
			playerCar.steering = 0.0f;
		}
		return;
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			if (phase == RacePhase.ARRIVO) {
				if ((elapsedMillis - this.startTime) / 1000.0f > 1) {
					this.elapsedMillis += 10000L;
				}
				return;
			}
			// The pointer index comes from the action bits, not from the first pointer.
			int pointerIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			float x = event.getX(pointerIndex);
			float y = event.getY(pointerIndex);
			if (respawnButtonRect.contains((int) x, (int) y)) {
				respawnPlayer();
				return;
			}
			if (pauseButtonRect.contains((int) x, (int) y)) {
				if (phase == RacePhase.GARA) {
					togglePause();
				}
				return;
			}
			if (!(x > viewWidth / 2)) {
				playerCar.steering = -Vehicle.MAX_STEER_ANGLE;
				return;
			}
		}
		break;
		case MotionEvent.ACTION_POINTER_UP:
		{
			// il dito rimasto sullo schermo ? dal lato opposto
			if (event.getX((action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT) > viewWidth / 2) {
				playerCar.steering = -Vehicle.MAX_STEER_ANGLE;
				return;
			}
		}
		break;
		default:
			return;
		}
		// Reached only through the breaks: a right-half press or a left-side pointer lift.
		playerCar.steering = Vehicle.MAX_STEER_ANGLE;
	}

	// QUI GESTISCO L'ONDRAW
	@Override
	public final void render(Canvas canvas) {
		float tx, ty;
		float rads;
		// Draws in two spaces: track, skid marks, bodies and ghost under the camera translation,
		// then after the restore the start lights, icons and HUD in view pixels.
		canvas.save();

		//centro schermo sulla macchina del giocatore
		VecMath.copyPosition(this.cars[this.playerIndex].body, tmpPosition);//ottengo la posizione dell'auto del giocatore
		this.toScreen(tmpPosition, tmpPosition);

		// Shifts the car to the view centre, and the clamp keeps the shift between viewWidth −
		// trackWidth and 0. On a 2048-pixel track in a 1080 view, a car at x 100 gives 440,
		// clamped to 0, and at x 2000 gives −1460, clamped to −968.
		tx = this.viewWidth / 2 - tmpPosition.x;
		ty = this.viewHeight / 2 - tmpPosition.y;
		// clamp tiene la vista entro i bordi del tracciato
		canvas.translate(MathClamp.clamp(tx, (-this.trackWidth + this.viewWidth), 0), MathClamp.clamp(ty, (-this.trackHeight + this.viewHeight), 0));

		trackDrawable.setBounds(0, 0, this.trackWidth, this.trackHeight);// non
																			// conservare
																			// setBounds
																			// per
																			// il
																			// drawable
		trackDrawable.draw(canvas);// disegno la traccia

		if (canDrawTrack) {
			for (int i = 0; i < cars.length; i++) {// gestisco le tracce e le
													// skidpaths per ogni auto
													// in campo
				Vehicle car = cars[i];
				// 1.19 rad/s is about 68 degrees per second.
				if (Math.abs(car.body.getAngularVelocity()) < 1.19f){
					car.skidPath.reset();
					car.trackPath.reset();
					if (car == playerCar)
						this.listener.stopSkid();
				}else {
				if (car == playerCar) {
					if(!(paused))
					this.listener.startSkid();
				}
				VecMath.copyPosition(car.body, tmpVector);
				toScreen(tmpVector, tmpVector);
				if (cellAt(tmpVector.x, tmpVector.y) == 1) {
					// ottengo skid
					skidMatrix.postRotate(car.body.getAngle() * 180 / (float) Math.PI, tmpVector.x, tmpVector.y);
					skidPoints[0] = tmpVector.x + (carHalfWidth / 2);
					skidPoints[1] = tmpVector.y + (carHalfWidth / 2);
					skidPoints[2] = tmpVector.x - (carHalfWidth / 2);
					skidPoints[3] = tmpVector.y + (carHalfWidth / 2);
					skidMatrix.mapPoints(skidPoints);
					if (car.skidPath.isEmpty()) {
						car.skidPath.moveTo(skidPoints[0], skidPoints[1]);
					}
					car.skidPath.lineTo(skidPoints[0], skidPoints[1]);
					if (car.trackPath.isEmpty()) {
						car.trackPath.moveTo(skidPoints[2], skidPoints[3]);
					}
					car.trackPath.lineTo(skidPoints[2], skidPoints[3]);

					skidMatrix.reset();
					trackCanvas.save();
					trackCanvas.drawPath(car.skidPath, skidPaint);
					trackCanvas.drawPath(car.trackPath, skidPaint);

					trackCanvas.restore();
				} else {
					car.skidPath.reset();
					car.trackPath.reset();
				}}
				//in poche parole se l'auto sta ruotando lascia la skidPath altrimenti no
			}
		}
		// For each body in world order, its car sprite, if any, is drawn first, then its
		// DrawableEntry image, if any.
		this.world.getBodies(bodies);
		for (Body body : bodies) {//scorro body in world
			VecMath.copyPosition(body, tmpVector);//passo ogni body in vector
			this.toScreen(tmpVector, tmpVector);//converto in coordinate schermo
			for (int i = 0; i < cars.length; i++) {// disegno le auto
				if (body == cars[i].body) {//scelgo l'auto da disegnare
					Vehicle car = cars[i];// posso non avere auto
											// utenti
											// riconoscibili
					boolean shouldDraw = true;
					if (car == playerCar && phase == RacePhase.PARTENZA) {
						// la macchina del mio giocatore lampeggia ogni 250 millisecondi durante la partenza
						shouldDraw = ((int) ((elapsedMillis - this.startTime) / 250) % 2) == 0;
					}
					if (shouldDraw) { //disegno auto
						rads = car.body.getAngle();
						canvas.save();
						canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
						canvas.rotate(rads * 180 / (float) Math.PI);
						shadowCar.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
						this.shadowCar.draw(canvas);
						canvas.restore();
						canvas.save();
						canvas.translate(tmpVector.x, tmpVector.y);
						canvas.rotate(rads * 180 / (float) Math.PI);
						car.sprite.setBounds(-carHalfWidth, -carHalfLength, carHalfWidth, carHalfLength);
						car.sprite.draw(canvas);
						canvas.restore();
					}
				}
			}
			if (body.getUserData() != null) {//disegno i poly
				rads = body.getAngle();
				DrawableEntry ent = (DrawableEntry) body.getUserData();
				canvas.save();
				canvas.translate(tmpVector.x + scale * 3, tmpVector.y + scale * 3);
				canvas.rotate(rads * 180 / (float) Math.PI);
				if (ent.getLayer() == 1) {// strato 1
					shadowHalfHeight = (int) (6 * scale);
					shadowHalfWidth = (int) (6 * scale);
					this.shadowWoodBox.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
					this.shadowWoodBox.draw(canvas);
				} else if (ent.getLayer() == 2) {// strato 2
					shadowHalfHeight = (int) (3 * scale);
					shadowHalfWidth = (int) (17 * scale);
					this.shadowTimber.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
					this.shadowTimber.draw(canvas);
				} else if (ent.getLayer() == 3) {// strato 3
					shadowHalfHeight = (int) (7 * scale);
					shadowHalfWidth = (int) (7 * scale);
					this.shadowTyre.setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
					this.shadowTyre.draw(canvas);
				}
				canvas.restore();
				canvas.save();
				canvas.translate(tmpVector.x, tmpVector.y);
				canvas.rotate(rads * 180 / (float) Math.PI);
				ent.getDrawable().setBounds(-shadowHalfWidth, -shadowHalfHeight, shadowHalfWidth, shadowHalfHeight);
				ent.getDrawable().draw(canvas);
				canvas.restore();
			}
		}
		// The ghost shows only in practice once the lap clock runs; a record other than the best
		// one uses the red car image, the best one the player's sprite.
		if (raceConfig.mode == GameMode.PRACTICE) {
			if ((track.getActiveRecord() != null) && (playerCar.lastTime != 0L)) {
				// disegna macchina fantasma
				if (!paused) {
					ghost = track.getActiveRecord().nextPoint();
				}
				boolean downloadedGhost = track.getActiveRecord() != track.getBestRecord();
				if (ghost != null) {
					drawGhost(ghost.position, ghost.angle, canvas, downloadedGhost);
				}
			}
		}
		
		// Drops the camera translation; everything after this is placed in view pixels.
		canvas.restore();

		// conto alla rovescia: una immagine per ognuno dei primi 3 secondi
		if (countdown != null) {
			StartLights lights = countdown;
			// The lights follow the wall clock, not the game clock, so they keep running while
			// paused; each is a 100 × scale square at alpha 160 in the view centre.
			float secondsElapsed = (System.currentTimeMillis() - lights.startTime) / 1000.0f;
			boolean visible;
			if (secondsElapsed > 3.0f) {
				visible = false;
			} else {
				int left = this.viewWidth / 2 - (int) (50 * scale);
				int top = this.viewHeight / 2 - (int) (50 * scale);
				int right = this.viewWidth / 2 + (int) (50 * scale);
				int bottom = (int) (scale * 50) + this.viewHeight / 2;
				if (secondsElapsed < 1.0f) {
					lights.redLight.setAlpha(160);
					lights.redLight.setBounds(left, top, right, bottom);
					lights.redLight.draw(canvas);
				} else if (secondsElapsed < 2.0f) {
					lights.yellowLight.setAlpha(160);
					lights.yellowLight.setBounds(left, top, right, bottom);
					lights.yellowLight.draw(canvas);
				} else if (secondsElapsed < 3.0f) {
					lights.greenLight.setAlpha(160);
					lights.greenLight.setBounds(left, top, right, bottom);
					lights.greenLight.draw(canvas);
				}
				visible = true;
			}
			if (!visible) {
				// Past three seconds the lights are dropped for good and this block is skipped.
				countdown = null;
			}
		}

		int bottomSize = (int) (96 * scale);
		canvas.save();
		canvas.translate(viewWidth, viewHeight - bottomSize);
		canvas.scale(-1, 1);
		this.fingerprintIcon.setBounds(0, 0, bottomSize, bottomSize);// disegno
																		// l'icona
																		// per
																		// toccare
		this.fingerprintIcon.draw(canvas);// disegno l'icona per toccare
		canvas.restore();
		this.fingerprintIcon.setBounds(0, viewHeight - bottomSize, bottomSize, viewHeight);// disegno
																							// l'icona
																							// per
																							// toccare
		this.fingerprintIcon.draw(canvas);// disegno l'icona per toccare

		// Icons span y from topSize to 2 x topSize, the same band as the touch areas. The right
		// icon sits over respawnButtonRect, which respawns; the left one sits over
		// pauseButtonRect, which toggles pause.
		int topSize = (int) (56 * scale);// top delle icone
		canvas.save();
		canvas.translate(viewWidth - topSize, topSize);
		this.reverseIcon.setBounds(0, 0, topSize, topSize);
		this.reverseIcon.draw(canvas);
		canvas.restore();
		canvas.save();
		canvas.translate(0, topSize);
		this.pauseIcon.setBounds(0, 0, topSize, topSize);
		this.pauseIcon.draw(canvas);
		canvas.restore();

		// The same HUD rules as drawHud: lap clock, last and best times, position and lap counter.
		long hudTime = (playerCar.lastTime == 0L) ? playerCar.lastTime : elapsedMillis - playerCar.lastTime;
		String timeStr = VecMath.formatTime(hudTime);
		if (paused) {
			canvas.drawText("PAUSED", scale * 10, scale * 20, textPaint);
		} else if (raceConfig.mode == GameMode.PRACTICE) {
			canvas.drawText(timeStr, scale * 10, scale * 20, textPaint);
			isBestSplit = (playerCar.elapsed == playerCar.bestElapsed) && (playerCar.elapsed != 0L);
			isRecordTotal = (playerCar.elapsed == track.bestTime) && (playerCar.elapsed != 0L);
			canvas.drawText(VecMath.formatTime(playerCar.elapsed), scale * 180, scale * 20, isBestSplit ? highlightPaint : textPaint);
			canvas.drawText(VecMath.formatTime(track.bestTime), scale * 350, scale * 20, isRecordTotal ? highlightPaint : textPaint);
		} else {
			if ((playerCar.elapsed != 0L)
					&& ((elapsedMillis - playerCar.lastTime < 2000L) || phase.equals(RacePhase.ARRIVO))) {
				canvas.drawText(VecMath.formatTime(playerCar.elapsed), scale * 10, scale * 20, textPaint);
			} else {
				canvas.drawText(timeStr, scale * 10, scale * 20, textPaint);
			}
			// rank is the 1-based place set by updateRanking.
			canvas.drawText("POS: " + playerCar.rank, scale * 180, scale * 20, textPaint);
			// With lapCount 3, one finished lap reads "LAP: 2 / 3".
			canvas.drawText("LAP: " + Math.min(playerCar.laps + 1, raceConfig.lapCount) + " / " + raceConfig.lapCount, scale * 320, scale * 20, textPaint);
		}

		if (phase == RacePhase.ARRIVO) {
			this.flagIcon.setBounds((int) (scale * 50), (int) (scale * 50), (int) (scale * 140), (int) (scale * 140));// flag
																														// image
			this.flagIcon.draw(canvas);
			this.flagIcon.setBounds(viewWidth - (int) (scale * 140), (int) (scale * 50), viewWidth - (int) (scale * 50), (int) (scale * 140));// flag
																																				// image
			this.flagIcon.draw(canvas);
			canvas.drawText("Ranking", scale * 170, scale * 100, highlightPaint);
			for (int i = 0; i < rankedCars.length; i++) {
				canvas.drawText(new StringBuilder().append(i + 1).append("° - ").append(rankedCars[i].driverName).toString(), scale * 170, scale * 140 + i * 27, textPaint);
			}
		}
	}

	// QUI GESTISCO L'ONSIZECHANGE
	@Override
	public final void onSizeChanged(int w, int h) {
		// The button rectangles match the icon band: respawn spans the right 96 × scale pixels and
		// pause the left ones, both from 56 to 112 × scale down; with density 2 on a 1080-wide
		// view respawn is (888, 112, 1080, 224).
		viewWidth = w;
		viewHeight = h;
		respawnButtonRect= new Rect((int)(viewWidth-(scale*96)), (int)(scale * 56), viewWidth,(int)(scale*112) );
		pauseButtonRect= new Rect(0, (int)(scale * 56), (int)(scale * 96), (int)(scale*112));
	}

	// QUI CONVERTO DA COORDINATE MONDO A COORDINATE SCHERMO
	@Override
	public final void toScreen(Vector2 worldPos, Vector2 screen) {
		// Linear map from the world square to track pixels: on a 1024-wide track world x 0 gives
		// 51.2 × 1024 / 102.4 = 512 and −51.2 gives 0. Input and output may be the same vector,
		// since each axis reads only its own component.
		screen.x = ((worldPos.x + worldHalfSize) * trackWidth) / (worldHalfSize * 2.0f);
		screen.y = ((worldPos.y + worldHalfSize) * trackHeight) / (worldHalfSize * 2.0f);
	}

	@Override
	public final void toWorld(Vector2 screen, Vector2 world) {
		// Inverse of toScreen: pixel 768 on a 1024-wide track gives 768 × 0.1 − 51.2 = 25.6.
		world.x = (screen.x * (worldHalfSize * 2.0f) / trackWidth) - worldHalfSize;
		world.y = (screen.y * (worldHalfSize * 2.0f) / trackHeight) - worldHalfSize;
	}

	// QUI GESTISCO IL TICK
	@Override
	public final String tick() {
		// Returns null on every call until ARRIVO has lasted over 10 s of game clock, then the
		// ranking string on every call.
		String result = null;
		float timeInPhase;

		// The first call starts both the countdown's wall clock and the phase timer on the game
		// clock.
		if (!started) {
			started = true;
			countdown.startTime = System.currentTimeMillis();
			startTime = elapsedMillis;
			raceStartTime = startTime;
			phase = RacePhase.PARTENZA;
		}
		if (!(paused)) {
			// Each tick counts as 33 ms; paused ticks leave the clock and every phase timer still.
			elapsedMillis += 33;
		}
		timeInPhase = (float) (elapsedMillis - this.startTime) / 1000;
		switch (phase) {
		case PARTENZA:
			// No physics runs here; with startTime 0 the phase ends on the 91st tick, as 91 × 33 =
			// 3003 ms.
			if (timeInPhase > 3.0f) {
				phase = RacePhase.GARA;
				this.startTime = elapsedMillis;
			}
			break;
		case GARA:
			updateCars();// aggiorno la fisica delle auto
			// Only the player's laps end GARA; ARRIVO still steps physics so the other cars keep
			// racing.
			if (playerCar.laps == raceConfig.lapCount) {
				phase = RacePhase.ARRIVO;
				this.startTime = elapsedMillis;
			}
			break;
		case ARRIVO:
			updateCars();// aggiorno la fisica delle auto
			if (timeInPhase > 10.0f) {
				result = buildRankingString();// classifica finale
			}
			break;
		}
		return result;
	}

	// gestiamo il dispose
	@Override
	public final void onError() {
		// Frees the native Box2D world and the track bitmap and drops the references, including
		// playerCar, which render, tick and onTouch all read.
		if (trackBitmap != null) {
			trackBitmap.recycle();
		}
		world.dispose();
		trackCanvas = null;
		trackDrawable = null;
		trackBitmap = null;
		world = null;
		playerCar = null;
	}

	@Override
	public final void onPause() {
	}

	/**
	 * Pausing freezes the game clock, physics and ghost playback. The listener gets stopSkid then
	 * stopEngine when pausing, and startEngine when resuming.
	 */
	public final void togglePause() {
		this.paused = !this.paused;
		if (this.paused) {
			this.listener.stopSkid();
			this.listener.stopEngine();
		} else {
			this.listener.startEngine();
		}
	}
}
