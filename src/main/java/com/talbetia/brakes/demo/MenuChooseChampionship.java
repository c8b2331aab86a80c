/*
 * Shows the cups in a gallery, each with a trophy image chosen from saved progress, and describes
 * the selected cup in three text views. Levels, adapter and listeners are rebuilt on every
 * onResume, so progress made while away shows on return.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.data.Cup;

public class MenuChooseChampionship extends CustomFontActivity {
	/**
	 * Loaded in onCreate; onResume reads completedCups from it, so it must already be set.
	 */
	private SaveData progress;
	Context context;
	int championshipLevels[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_championship);
		progress = SaveData.getInstance(this);
		reapplyFont();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on each resume with one entry per cup.
		championshipLevels = new int[Cup.CUPS.length];
		// Starting true means a locked first cup gets trophyThird. completedCups is indexed by cup
		// and needs at least Cup.CUPS.length entries.
		boolean lastUnlocked = true;
		for (int i = 0; i < Cup.CUPS.length; i++) {
			boolean unlocked = progress.completedCups[i];
			if (unlocked)
				lastUnlocked = true;
			// A completed cup shows trophyFirst, a locked cup right after a completed one shows
			// trophyThird, and later locked cups show trophySecond; completedCups [true, false,
			// false] gives first, third, second.
			championshipLevels[i] = unlocked ? Cup.CUPS[i].trophyFirst
					: (lastUnlocked ? Cup.CUPS[i].trophyThird : Cup.CUPS[i].trophySecond);
			lastUnlocked = unlocked;
		}

		TextView championshipName = (TextView) findViewById(R.id.championshipName);
		TextView championshipType = (TextView) findViewById(R.id.championshipType);
		TextView championshipDesc = (TextView) findViewById(R.id.championshipDesc);

		Gallery g = (Gallery) findViewById(R.id.galleryChampionship);
		g.setAdapter(new ChampionshipGalleryAdapter(this, this));
		g.setFadingEdgeLength(150);

		g.setOnItemClickListener(new ChooseChampionshipLockedListener(this));
		g.setOnItemSelectedListener(new ChampionshipSelectionListener(this, championshipName, championshipType,
				championshipDesc));
	}

	/**
	 * Reports the long-pressed gallery position in a toast; returning true marks the item as
	 * handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Toast.makeText(this, "Longpress: " + info.position, Toast.LENGTH_SHORT).show();
		return true;
	}
}
