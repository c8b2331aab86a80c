/*
 * Shows the track named by the "track" extra, an index into Track.TRACKS, with its thumbnail and
 * name. Both the image and the continue button get the same VictoryFinishListener, so either tap
 * acts alike.
 */
package com.talbetia.brakes.demo;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetia.brakes.demo.game.data.Track;

public class MenuChampionshipVictory extends CustomFontActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.championship_victory);
		// The extras must hold a "track" int within Track.TRACKS; a missing key reads as 0.
		int trackIndex = getIntent().getExtras().getInt("track");
		Track t = Track.TRACKS[trackIndex];
		ImageView img = (ImageView) findViewById(R.id.trackThumb);
		TextView tn = (TextView) findViewById(R.id.trackName);
		Button c = (Button) findViewById(R.id.menuContinue);
		img.setImageResource(t.thumbnail);
		tn.setText(t.name);
		VictoryFinishListener finishListener = new VictoryFinishListener(this);
		img.setOnClickListener(finishListener);
		c.setOnClickListener(finishListener);
		reapplyFont();
	}

	/**
	 * Repeats the view setup of onCreate but does not reapply the font.
	 */
	private void showTrack() {
		int trackIndex = getIntent().getExtras().getInt("track");
		Track t = Track.TRACKS[trackIndex];
		ImageView img = (ImageView) findViewById(R.id.trackThumb);
		TextView tn = (TextView) findViewById(R.id.trackName);
		Button c = (Button) findViewById(R.id.menuContinue);
		img.setImageResource(t.thumbnail);
		tn.setText(t.name);
		VictoryFinishListener finishListener = new VictoryFinishListener(this);
		img.setOnClickListener(finishListener);
		c.setOnClickListener(finishListener);
	}
}
