/*
 * Closes the racing screen when the back button is clicked, by calling finish on the Racing
 * activity passed in.
 */
package com.talbetia.brakes.demo;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	
	private	Racing racing;
	
	BackButtonListener(final Racing racing){
		this.racing = racing;
	}

	@Override public final void onClick(final View view) {
		racing.finish();
	}
	
}
