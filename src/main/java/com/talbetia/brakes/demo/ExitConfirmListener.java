/*
 * Dialog button handler that finishes the Racing activity, whichever button id it receives.
 */
package com.talbetia.brakes.demo;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	private	Racing racing;
	
	ExitConfirmListener(final Racing racing){
		this.racing = racing;
	}

	@Override public final void onClick(final DialogInterface dialog, final int id){
		racing.finish();
	}	

}
