package com.talbetia.brakes.demo;

/**
 * Holds a resource id.
 *
 */
public final class ResourceIdsC {
	/**
	 * A literal value, not a reference to R.
	 */
	private static int resA = 2131296256;
}
