/*
 * Shows the current championship race, the ranking so far and a start button, then scores each
 * finished race. The state lives in a Championship that is loaded from storage, changed and saved
 * back. showRace loads it again, so onActivityResult must save before calling it. A completed cup
 * hands over to MenuChampionshipFinish.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.Championship;
import com.talbetia.brakes.demo.game.data.Cup;
import com.talbetia.brakes.demo.game.data.Track;

import java.util.Arrays;
import java.util.List;

public class MenuChampionshipRecap extends CustomFontActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.championship_recap);
		showRace();
		reapplyFont();
	}

	/**
	 * The track comes from the saved cup and race counter, so racesCompleted must be below the
	 * cup's track count; with 0 races done of 5 tracks it shows the first track and "Race 1 of 5".
	 */
	@SuppressWarnings("boxing")
	private void showRace() {
		ImageView img = (ImageView) findViewById(R.id.trackThumb);
		TextView tn = (TextView) findViewById(R.id.trackName);
		TextView cr = (TextView) findViewById(R.id.raceNum);
		Button st = (Button) findViewById(R.id.menuStartNextRace);
		TableLayout tbl = (TableLayout) findViewById(R.id.rankingTable);
		Championship c = Championship.load(this);
		Cup cup = Cup.CUPS[c.circuitIndex];
		Track t = cup.tracks[c.racesCompleted];
		fillRankingTable(tbl, c.getStandings());
		img.setImageResource(t.thumbnail);
		tn.setText(t.name);
		cr.setText("Race " + (c.racesCompleted + 1) + " of " + cup.tracks.length);
		st.setOnClickListener(new ChampionshipStartListener(this, cup, c));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled; a non-OK result just shows a toast and leaves the saved
		// standings untouched.
		if (requestCode != 0) {
			return;
		}
		if (resultCode == RESULT_OK) {
			Championship c = Championship.load(this);
			// The result action lists the finishers in order, separated by '#'
			List<String> standings = Arrays.asList(data.getAction().split("#"));
			Cup cup = Cup.CUPS[c.circuitIndex];
			for (int i = 0; i < cup.opponents.length; i++) {
				// indexOf gives -1 for an opponent missing from the list, which falls to the
				// default of 0 points; for "A#B#C", opponent B is at index 1 and gets 6.
				int pos = standings.indexOf(cup.opponents[i].name);
				int addedPoints = 0;
				// Points for the first four finishing positions
				switch (pos) {
				case 0:
					addedPoints = 10;
					break;
				case 1:
					addedPoints = 6;
					break;
				case 2:
					addedPoints = 3;
					break;
				case 3:
					addedPoints = 1;
					break;
				default:
					addedPoints = 0;
				}
				// points is indexed in step with cup.opponents.
				c.points[i] += addedPoints;
			}
			c.racesCompleted++;
			boolean finish = c.racesCompleted == cup.tracks.length;
			// Saved before branching because showRace loads the championship again and must see
			// the new race count.
			c.save(this);
			// Once every track is raced, showRace would index past the track array, so the finish
			// screen opens instead and this activity closes.
			if (finish) {
				startActivity(new Intent(this, MenuChampionshipFinish.class));
				finish();
			} else {
				showRace();
			}
		} else {
			Toast.makeText(this, R.string.raceAborted, Toast.LENGTH_SHORT).show();
		}
	}
}
