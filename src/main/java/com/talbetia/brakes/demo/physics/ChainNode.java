/*
 * Chain link with prev/next references; its step hook does nothing until a subclass overrides it.
 */
package com.talbetia.brakes.demo.physics;

public class ChainNode {

	private ChainNode prev;

	private ChainNode next;

	private ChainNode getPrev () {
		return prev;
	}

	private ChainNode getNext () {
		return next;
	}

	public void step (final float h) {

	}

}
