/*
 * Holds a raw list of Box2D bodies that subclasses step over. Bodies are added one at a time or
 * from another list, and wakeAll marks each one awake. Duplicates are kept, and removeBody drops
 * only the first matching entry.
 */
package com.talbetia.brakes.demo.physics;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

public class BodyGroup extends ChainNode {
    
	ArrayList bodies = new ArrayList();

    public final void addBody(final Body body) {
        this.bodies.add(body);
    }
    
    private ArrayList getBodies() {
        return this.bodies;
    }

    private static BodyGroup fromList(final ArrayList bodies) {
        final BodyGroup bodyGroup = new BodyGroup();
        for (final Object body : bodies) {
            bodyGroup.addBody((Body) body);
        }
        return bodyGroup;
    }

    private void addAllBodies(final ArrayList bodies) {
        for (final Object body : bodies) {
            addBody((Body) body);
        }
    }

    private void removeBody(final Body b) {
        this.bodies.remove(b);
    }

    /**
     * Waking lets steps that skip sleeping bodies, as FluidWorld's does, act on them.
     */
    private void wakeAll() {
        for (int i = 0; i < this.bodies.size(); i++) {
            ((Body) this.bodies.get(i)).setAwake(true);
        }
    }
}
