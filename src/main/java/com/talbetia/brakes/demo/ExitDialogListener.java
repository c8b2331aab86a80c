/*
 * Dialog button handler that finishes the Racing activity, and is used as the "No" choice of the
 * connection error alert.
 */
package com.talbetia.brakes.demo;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	private	Racing racing;
	 
	ExitDialogListener(final Racing racing){
		this.racing = racing;
	} 

	@Override public final void onClick(final DialogInterface dialog, final int id){
		racing.finish();
	}
	
}
