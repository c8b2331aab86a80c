/*
 * Shows a loading screen and runs LoadingThread. A result for request code 0 is passed back
 * unchanged to the caller before this activity finishes.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.os.Bundle;

public class MenuLoading extends CustomFontActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_loading);
		reapplyFont();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs after every resume, so each return here starts a new thread.
		new LoadingThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			setResult(resultCode, data);
			finish();
		}
	}
}
