/*
 * Pairs an Android Drawable with an integer layer number; the constructor sets both and public
 * getters read them.
 */
package com.talbetia.brakes.demo.physics;

import android.graphics.drawable.Drawable;

public final class DrawableEntry {

	private Drawable drawable;

	private int layer;

	private void setDrawable (final Drawable drawable) {
		this.drawable = drawable;
	}

	public final Drawable getDrawable () {
		return drawable;
	}

	private void setLayer (final int layer) {
		this.layer = layer;
	}

	public final int getLayer () {
		return this.layer;
	}
	
	
	/**
	 * No null check: a null drawable is stored as given.
	 */
	public DrawableEntry(final Drawable drawable, final int layer){
		this.drawable = drawable;
		this.layer = layer;
	}

}
