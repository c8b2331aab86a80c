package com.talbetia.brakes.demo.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.Collection;

public final class FluidWorld extends BodyGroup {

	public float[] matrix = new float[4];

	public float maxTimeStep = 0;

	Vector2 newVelocity = new Vector2();

	Vector2 worldVelocity = new Vector2();

	Vector2 localVelocity = new Vector2();

	/*
	 * Set the drag matrix and the maximum time step
	 */
	public final void create () {
		matrix[0] = 10.0F;
		matrix[1] = 0.0F;
		matrix[2] = 0.0F;
		matrix[3] = -5.0F;
		maxTimeStep = 1.0F / Math.max(-10.0F, 5.0F);
	}

	/**
	 * Does not call create(), so maxTimeStep stays 0 and no cap applies. A non-null matrix is used
	 * as the same array, not a copy; with a null matrix it stays all zeros.
	 */
	private static FluidWorld createFrom (final Collection bodys, final float[] matrix) {
		final FluidWorld world = new FluidWorld();
		for (final Object body : bodys) {
			world.addBody((Body) body);
		}
		if (matrix != null) {
			world.matrix = matrix;
		}
		return world;
	}

	/*
	 * Transform from local to world
	 */
	private static void transformByBody (final Body body, final Vector2 v, final Vector2 result) {
		result.x = body.getTransform().vals[2] * v.x - body.getTransform().vals[3] * v.y;
		result.y = body.getTransform().vals[3] * v.x + body.getTransform().vals[2] * v.y;
	}

	/*
	 * Multiply v by the 2x2 matrix, writing into result
	 */
	private static void transformByMatrix (final float[] matrix, final Vector2 v, final Vector2 result) {
		result.x = matrix[0] * v.x + matrix[2] * v.y;
		result.y = matrix[1] * v.x + matrix[3] * v.y;
	}

	@Override
	public final void step (final float h) {
		// Float.MIN_VALUE is the smallest positive float, so zero and negative steps do nothing.
		if (h <= Float.MIN_VALUE) return;

		// Caps the step only when a positive cap is set: h = 0.5 with a cap of 0.2 uses 0.2.
		float timeStep = h;
		if (timeStep > this.maxTimeStep && this.maxTimeStep > 0.0f) {
			timeStep = this.maxTimeStep;
		}

		// The scratch vectors are shared across bodies, so the order of the steps below matters
		// for each body.
		for (Object o : this.bodies) {
			final Body body = (Body) o;
			// Sleeping bodies keep their velocity.
			if (!body.isAwake()) continue;

			// Transform the local velocity by the drag matrix.
			final float[] m = this.matrix;

			Vector2 v = body.getLocalVector(body.getLinearVelocity());

			localVelocity.x = m[0]*v.x + m[2]*v.y;
			localVelocity.y = m[1]*v.x + m[3]*v.y;

			transformByBody(body, this.localVelocity, this.worldVelocity);

			this.newVelocity.x = body.getLinearVelocity().x + this.worldVelocity.x * timeStep;
			this.newVelocity.y = body.getLinearVelocity().y + this.worldVelocity.y * timeStep;

			// Set the new velocity.
			body.setLinearVelocity(newVelocity);
		}
	}
}
