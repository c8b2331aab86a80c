/*
 * Shows the static credits layout with the custom font applied.
 */
package com.talbetia.brakes.demo;

import android.os.Bundle;

public class MenuCredits extends CustomFontActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_credits);
		reapplyFont();
	}
}
