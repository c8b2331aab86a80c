/*
 * Wraps one FluidWorld whose drag matrix and time-step cap are set on construction. It forwards
 * bodies to that world and drag steps to its step method. A lazily made shared instance serves the
 * static helpers, while the public constructor can still make separate ones.
 */
package com.talbetia.brakes.demo.physics;

import com.badlogic.gdx.physics.box2d.Body;

public final class FluidDrag {

	private FluidWorld world = new FluidWorld();

	private static FluidDrag myInstance;

	private static FluidDrag getInstance() {
		if (myInstance == null) {
			myInstance = new FluidDrag();
		}
		return myInstance;
	}

	public FluidDrag () {
		world.create();
	}

	/*
	 * Add a body to the BodyGroup
	 */
	private static void addBodyStatic(final Body body) {
		getInstance().addBody(body);
	}

	/*
	 * Add a body to the BodyGroup
	 */
	private void addBody(final Body body) {
		world.addBody(body);
	}

	private static void applyDragStatic(final float h) {
		getInstance().applyDrag(h);
	}

	private void applyDrag(final float h) {
		world.step(h);
	}

}
