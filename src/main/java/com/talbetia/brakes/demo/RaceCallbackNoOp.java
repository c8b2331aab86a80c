/*
 * A GameDelegate in which every callback does nothing. It can stand in where a delegate is
 * required but no race should draw, react to touch or advance.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.talbetia.brakes.demo.render.GameDelegate;

final class RaceCallbackNoOp implements GameDelegate {
 
	private Racing racing;
	
	RaceCallbackNoOp(Racing racing){
		this.racing = racing;
	}
	  
	@Override public final void onAttach(final Context cont) {}
	@Override public final void onSizeChanged(final int w, final int h) {}
 
	@Override public final void render(final Canvas canv) {}
	  
	/**
	 * Returns an empty string on every tick.
	 */
	@Override public final String tick() {
		return "";
	}
	  
	@Override public final void onPause() {}
	@Override public final void onTouch(final MotionEvent e) {}
	@Override public final void onError() {}
	
	@Override public final void onStop() {}
}
