/*
 * Submits the best lap of the current track once a name is entered. It shows a progress dialog,
 * saves the name to the profile if it changed, and encodes the track's best record. It then starts
 * an UploadScoreThread that reports back through racing.handler.
 */
package com.talbetia.brakes.demo;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.talbetia.brakes.demo.game.RaceView;
import com.talbetia.brakes.demo.game.TrackLoader;

import java.io.IOException;

final class SubmitNameClickListener implements View.OnClickListener {

	private Racing racing;
	private final EditText nameInput;
	private final SaveData profile;

	SubmitNameClickListener(final Racing racing,
	                   final EditText nameInput,
	                   final SaveData profile){
		this.racing    = racing;
		this.nameInput   = nameInput;
		this.profile = profile;
	}

	@Override public final void onClick(final View view){
		// The progress dialog is kept on Racing so that UploadResultHandler can dismiss it
		// whichever result arrives.
		racing.progressDialog = ProgressDialog.show(racing, "", "Loading. Please wait...", true);
		final String name = nameInput.getText().toString();
		// The profile is written only when the entered name differs from the stored one.
		if(!name.equals(profile.playerName)){
			profile.playerName = name;
			profile.save(racing);
		}
		// racing.race must be a RaceView here, or the cast throws.
		final TrackLoader track = ((RaceView)racing.race).track;
		String data = "";
		try {
			data = track.getBestRecord().encode();
		} catch(final IOException io){
			throw new RuntimeException(io);
		}
		// The thread is kept on Racing. It receives the track's best time, the name, the level
		// index and the encoded record.
		racing.uploadThread = new UploadScoreThread(racing, racing.handler, track.bestTime, name, track.level.index, data);
		racing.uploadThread.start();
	}

}
