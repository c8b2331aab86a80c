/*
 * Single step of work repeated by UpdateLoop on its own thread.
 */
package com.talbetia.brakes.demo.render;

public interface Updatable
{
	void update();
}
