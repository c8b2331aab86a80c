/*
 * Dialog button handler that calls reset on the Racing activity to restart the race, whichever
 * button id it receives.
 */
package com.talbetia.brakes.demo;

import android.content.DialogInterface;

final class RetryRaceListener implements DialogInterface.OnClickListener {
	
	private	Racing racing;
	
	RetryRaceListener(final Racing racing){
		this.racing = racing;
	}

	@Override public final void onClick(final DialogInterface dialog, final int id){
		racing.reset();
	}	
	
}
