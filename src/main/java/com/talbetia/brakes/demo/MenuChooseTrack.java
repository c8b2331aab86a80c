/*
 * Lets the player pick a track from a gallery, showing each track's normal or locked thumbnail
 * according to saved unlocks. The game mode comes from the "tipoGara" string extra and goes, with
 * a lap count, to the click listener.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.GameMode;
import com.talbetia.brakes.demo.game.data.Track;

public class MenuChooseTrack extends CustomFontActivity {
	SaveData progress;
	int[] trackLevels;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_track);
		progress = SaveData.getInstance(this);
		reapplyFont();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// valueOf throws IllegalArgumentException if the extra is not a GameMode name.
		GameMode mode = GameMode.valueOf(getIntent().getExtras().getString("tipoGara"));
		// Practice passes -1 as the lap count; every other mode passes 3.
		int laps = mode == GameMode.PRACTICE ? -1 : 3;

		trackLevels = new int[Track.TRACKS.length];
		for (int i = 0; i < Track.TRACKS.length; i++) {
			// trackUnlocked needs at least Track.TRACKS.length entries.
			trackLevels[i] = progress.trackUnlocked[i] ? Track.TRACKS[i].thumbnail : Track.TRACKS[i].lockedThumbnail;
		}

		Gallery g = (Gallery) findViewById(R.id.gallery);
		TextView trackName = (TextView) findViewById(R.id.trackName);

		g.setAdapter(new TrackGalleryAdapter(this, this));
		g.setFadingEdgeLength(150);

		g.setOnItemClickListener(new TrackItemClickListener(this, mode, laps));
		g.setOnItemSelectedListener(new TrackSpinnerListener(this, trackName));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Toast.makeText(this, "Longpress: " + info.position, Toast.LENGTH_SHORT).show();
		return true;
	}

}
