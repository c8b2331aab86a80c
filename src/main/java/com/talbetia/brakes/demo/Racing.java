/*
 * Builds a race from the launch extras, shows it in an ActivityGameView and drives it with an
 * UpdateLoop. Engine sound goes through a RaceListener, which is either the real player or the
 * silent Silence class, depending on a preference. onResume and onPause start and stop the loop
 * and the engine together, and onDestroy releases the sound. A back press opens either a best-time
 * upload dialog or a leave-or-restart dialog, whose listeners work on the fields here.
 */
package com.talbetia.brakes.demo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talbetia.brakes.demo.game.EngineSoundPlayer;
import com.talbetia.brakes.demo.game.GameMode;
import com.talbetia.brakes.demo.game.LevelInfo;
import com.talbetia.brakes.demo.game.RaceListener;
import com.talbetia.brakes.demo.game.RaceView;
import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.game.data.Track;
import com.talbetia.brakes.demo.render.ActivityGameView;
import com.talbetia.brakes.demo.render.GameDelegate;
import com.talbetia.brakes.demo.render.UpdateLoop;

import java.util.ArrayList;

/**
 * The race screen. The extras "tipoGara", "track", "giriDaFare" and "car1".."car5" describe the
 * race; when it ends the ranking comes back as the result's action.
 */
public class Racing extends CustomFontActivity {
	/**
	 * onBackPressed casts this to RaceView, so it must hold what newRace returns.
	 */
	GameDelegate race;
	Dialog progressDialog;
	Dialog uploadDialog;
	Button uploadButton;
	Thread uploadThread;
	/**
	 * UploadResultHandler receives this activity, so it can act on the dialog, button and server
	 * fields.
	 */
	Handler handler = new UploadResultHandler(this);
	/**
	 * These three fields are written by UploadScoreThread on its own thread, before it reports
	 * result 1.
	 */
	boolean outOfRange;
	int serverRank;
	int serverId;
	private RaceListener sound;
	private ActivityGameView view;
	private UpdateLoop loop;

	/**
	 * Stands in for the engine sound while the "sound" preference is off.
	 */
	private static final class Silence implements RaceListener {
		@Override public final void release() {}
		@Override public final void setEngineRate(final float speed) {}
		@Override public final void startEngine() {}
		@Override public final void startSkid() {}
		@Override public final void stopEngine() {}
		@Override public final void stopSkid() {}
	}

	private RaceView newRace() {
		final Bundle extras = getIntent().getExtras();
		final ArrayList<Opponent> cars = new ArrayList<Opponent>();
		// Any of car1 to car5 that is absent is skipped. A practice race started with only car1
		// therefore gets a one-car list.
		for (int i = 1; i <= 5; i++) {
			final Opponent car = (Opponent) extras.getSerializable("car" + i);
			if (car != null) {
				cars.add(car);
			}
		}
		// tipoGara must be a GameMode constant name, or valueOf throws. The track extra must be a
		// valid index into Track.TRACKS.
		final LevelInfo level = new LevelInfo(Track.TRACKS[extras.getInt("track")],
				GameMode.valueOf(extras.getString("tipoGara")), extras.getInt("giriDaFare"),
				cars.toArray(new Opponent[cars.size()]));
		final RaceView result = new RaceView(level, sound);
		result.onAttach(this);
		return result;
	}

	/**
	 * Starts the same race afresh, at the size of the one it replaces.
	 */
	final void reset() {
		race = newRace();
		// The new race gets the view's current size, because the view sends no size change for it.
		race.onSizeChanged(view.getWidth(), view.getHeight());
		// Redirects the view's input and drawing to the new race.
		view.listener = race;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sound is on when the preference has never been set.
		final boolean soundOn = getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("sound", true);
		// The sound must exist before newRace, because RaceView takes it in its constructor.
		sound = soundOn ? new EngineSoundPlayer(this) : new Silence();
		race = newRace();
		view = new ActivityGameView(this, race);
		setContentView(view);
		loop = new UpdateLoop(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loop.start();
		sound.startEngine();
	}

	@Override
	protected void onPause() {
		super.onPause();
		loop.stop();
		sound.stopEngine();
	}

	@Override
	protected void onDestroy() {
		sound.release();
		super.onDestroy();
	}

	/**
	 * In practice a best time not yet uploaded is offered for upload; otherwise the player may
	 * leave or restart.
	 */
	@Override
	public void onBackPressed() {
		final RaceView raceView = (RaceView) race;
		final SaveData save = SaveData.getInstance(this);
		// A bestTime of 0 means no lap has been timed yet, so nothing is offered for upload.
		if (raceView.raceConfig.mode == GameMode.PRACTICE && raceView.track.bestTime != 0
				&& !save.bestTimeUploaded[raceView.track.level.index]) {
			final EditText name = new EditText(this);
			name.setText(save.playerName);
			uploadButton = new Button(this);
			uploadButton.setText("Upload");
			uploadButton.setOnClickListener(new SubmitNameClickListener(this, name, save));
			final Button back = new Button(this);
			back.setText("Back");
			back.setOnClickListener(new BackButtonListener(this));
			final LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(name);
			layout.addView(uploadButton);
			layout.addView(back);
			uploadDialog = new AlertDialog.Builder(this)
					.setTitle("New best time! Your name:")
					.setView(layout)
					.create();
			uploadDialog.show();
		} else {
			new AlertDialog.Builder(this)
					.setMessage("Leave the race?")
					.setPositiveButton("Exit", new ExitConfirmListener(this))
					.setNegativeButton("Restart", new RetryRaceListener(this))
					.show();
		}
	}
}
