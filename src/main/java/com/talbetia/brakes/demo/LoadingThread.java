package com.talbetia.brakes.demo;

import android.content.Intent;

/**
 * Starts the race for the loading screen, handing on the extras the screen was started with.
 */
final class LoadingThread extends Thread {
	private MenuLoading loading;

	LoadingThread(final MenuLoading loading) {
		this.loading = loading;
		setName("LoadingThread");
	}

	@Override public final void run() {
		// onPostResume also runs after onActivityResult has finished the screen: no new race then.
		if (!loading.isFinishing()) {
			final Intent intent = new Intent(loading, Racing.class);
			intent.putExtras(loading.getIntent());
			// Request code 0 is the one MenuLoading passes back.
			loading.startActivityForResult(intent, 0);
		}
	}
}
