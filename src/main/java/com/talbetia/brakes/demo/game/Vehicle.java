/*
 * Models one car as a Box2D dynamic body with a seven-point hull, and keeps the race bookkeeping
 * that RankComparator sorts on: finishOrder, laps, checkpointNumber and finishTime. applyDrive
 * pushes the body each step with a force at a point one unit along its local -y axis. The force is
 * turned by the body angle plus the steering value. updateLapTime turns successive timestamps into
 * lap durations and tracks the best one. After finish is called, applyDrive stops applying force.
 */
package com.talbetia.brakes.demo.game;

import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/** The Class Vehicle implements a Box2D vehicle model. */
public class Vehicle {

  /**
   * Half extents of the hull in world units; halfHeight is the reach of the two tips along local
   * y.
   */
  private static final float halfWidth = 0.84000003F;
  private static final float halfHeight = 1.19F;
  /**
   * 20 degrees expressed in radians.
   */
  protected static float MAX_STEER_ANGLE = 0.34906587F;
  private static float damping = 0.7F;
  public long finishTime = 0L;
  public Path skidPath = new Path();
  public Path trackPath = new Path();
  public String driverName;
  public Drawable sprite;
  public Body body;
  public int checkpointNumber;
  public int rank;
  public float steering;
  public Checkpoint lastCheckpoint;
  public Checkpoint nextCheckpoint;
  /**
   * The sign makes the drive force point along local -y while direction is 1.
   */
  protected float initialThrottle = -320.0F;
  public float throttleForce;
  private float brakeForce = -150.0F;
  public long lastTime = 0L;
  public long elapsed = 0L;
  public long bestElapsed = 0L;
  public long finishOrder = 0L;
  public boolean finished = false;
  public int laps = 0;
  /**
   * Multiplies both throttle and brake force; the code here never changes it from 1.
   */
  private int direction = 1;
  /**
   * Scratch vectors are reused on every applyDrive call instead of being allocated each time.
   */
  private Vector2 applyPoint = new Vector2();
  private Vector2 appliedForce = new Vector2();

  /**
   * Instantiates a new vehicle.
   *
   * @param w the world
   * @param p the position
   * @param a the angle
   * @param driverName the driver name
   * @param drawable the drawable
   */
  public Vehicle(World w, Vector2 p, float a, String driverName, Drawable drawable) {
    this.throttleForce = this.initialThrottle;
    this.driverName = driverName;
    this.sprite = drawable;

    BodyDef bd = new BodyDef();
    bd.linearDamping = damping;
    bd.angularDamping = 3.5F;
    bd.position.x = p.x;
    bd.position.y = p.y;
    bd.type = BodyDef.BodyType.DynamicBody;
    this.body = w.createBody(bd);
    // Sets the starting heading; the BodyDef only carries the position.
    this.body.setTransform(p, a);

    PolygonShape shape = new PolygonShape();
    setShape(shape);

    FixtureDef fd = new FixtureDef();
    fd.shape = shape;
    fd.density = 10.0F;
    fd.restitution = 1.0F;
    this.body.createFixture(fd);
    // createFixture copies the shape, so its native memory can be released right away.
    shape.dispose();
  }

  /**
   * Vertices go counter-clockwise, as Box2D requires. They form a point at (0, -1.19), flat sides
   * at ±0.84, and a narrower flat end at y = 1.19 that is 0.50 either side of centre.
   */
  private static void setShape(PolygonShape shape) {
    shape.set(new Vector2[] {
      new Vector2(-halfWidth, -0.8516667F), new Vector2(0.0F, -halfHeight), new Vector2(halfWidth, -0.8516667F),
      new Vector2(halfWidth, 0.8516667F), new Vector2(0.50166667F, halfHeight), new Vector2(-0.50166667F, halfHeight),
      new Vector2(-halfWidth, 0.8516667F)});
  }

  /**
   * Creates the dynamic body with its hull fixture.
   *
   * @param w the world
   * @param p the position
   * @param a the angle
   */
  private void createBody(World w, Vector2 p, float a) {
    BodyDef bd = new BodyDef();
    bd.linearDamping = damping;
    bd.angularDamping = 3.5F;
    bd.position.x = p.x;
    bd.position.y = p.y;
    bd.type = BodyDef.BodyType.DynamicBody;
    this.body = w.createBody(bd);
    this.body.setTransform(p, a);

    PolygonShape shape = new PolygonShape();
    shape.set(new Vector2[] {
      new Vector2(-halfWidth, -0.8516667F), new Vector2(0.0F, -halfHeight), new Vector2(halfWidth, -0.8516667F),
      new Vector2(halfWidth, 0.8516667F), new Vector2(0.50166667F, halfHeight), new Vector2(-0.50166667F, halfHeight),
      new Vector2(-halfWidth, 0.8516667F)});

    FixtureDef fd = new FixtureDef();
    fd.shape = shape;
    fd.density = 10.0F;
    fd.restitution = 1.0F;
    this.body.createFixture(fd);
    shape.dispose();
  }

  /**
   * Finish.
   */
  public final void finish() {
    this.finished = true;
  }

  /**
   * Apply drive.
   *
   * @param command the command
   */
  public void applyDrive(byte command) {
    if (!this.finished) {
      // Rotates the local offset (0, -1) into world space and adds the body position to get the
      // point where force is applied.
      this.applyPoint.set(0.0F, -1.0F);
      VecMath.rotate(this.applyPoint, this.body.getAngle());
      Vector2 bodyPos = this.body.getPosition();
      this.applyPoint.x += bodyPos.x;
      this.applyPoint.y += bodyPos.y;
      // Command 1 drives with throttleForce; any other value applies brakeForce instead.
      if (command == 1) {
        this.appliedForce.set(0.0F, this.throttleForce * this.direction);
      } else {
        this.appliedForce.set(0.0F, this.brakeForce * this.direction);
      }
      // Adding steering tilts the push away from the hull axis, so the force off the centre of
      // mass also turns the body.
      float steerTarget = this.body.getAngle() + this.steering;
      VecMath.rotate(this.appliedForce, steerTarget);
      // The final true wakes a sleeping body so the force takes effect.
      this.body.applyForce(this.appliedForce, this.applyPoint, true);
    }
  }

  /**
   * Update lap time.
   *
   * @param elapsedTime the elapsed time
   * @return true, if successful
   */
  public final boolean updateLapTime(long elapsedTime) {
    boolean newBest = false;
    // The first call only stores the start time. For example, with calls at 1000, 31000 and 59000,
    // the second call gives a 30000 lap and a first best, and the third gives 28000, a new best.
    if (this.lastTime == 0L) this.elapsed = 0L;
    else {
      this.elapsed = elapsedTime - this.lastTime;
      if (this.bestElapsed == 0L) {
        this.bestElapsed = this.elapsed;
        newBest = true;
      } else if (this.elapsed < this.bestElapsed) {
        this.bestElapsed = this.elapsed;
        newBest = true;
      }
    }
    this.lastTime = elapsedTime;
    return newBest;
  }
}
