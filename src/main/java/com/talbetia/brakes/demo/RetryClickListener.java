/*
 * Retry button of the connection error alert: it closes the alert and starts the upload again by
 * simulating a click on Racing's upload button.
 */
package com.talbetia.brakes.demo;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

private	Racing racing;

RetryClickListener(final Racing racing){
	this.racing = racing;
}

	@Override public final void onClick(final DialogInterface dialog, final int id){
		// The alert is cancelled first, so it is gone before the upload click handler runs.
		dialog.cancel();
		racing.uploadButton.performClick();
	}
	
}
