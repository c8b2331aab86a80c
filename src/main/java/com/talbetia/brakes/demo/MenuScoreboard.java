/*
 * Shows a server ranking of ghost scores for one track, 50 per page, with rank, nickname and
 * formatted score in each row. onCreate reads the optional upload-result extras to pick the track,
 * the entry to highlight and the page before the one to show, then clicks Next to fill the table.
 * showScores rebuilds the rows and flags the highlighted one, and onWindowFocusChanged scrolls to
 * it. Paging, row taps and dialog buttons hand this activity to listener classes, and ghost
 * downloads run on GhostDownloadThread with the handler field.
 */
package com.talbetia.brakes.demo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talbetia.brakes.demo.scoreboard.GhostInfo;
import com.talbetia.brakes.demo.scoreboard.TrackAdapter;
import com.talbetia.brakes.demo.scoreboard.TrackItem;
import com.talbetia.brakes.demo.game.TrackLoader;
import com.talbetia.brakes.demo.game.data.Track;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuScoreboard extends CustomFontActivity {
	/**
	 * The server address can be overridden by the brakes.server system property; ghostUrl and
	 * serverUrl are built from it once, when the class loads.
	 */
	private static String baseUrl = System.getProperty("brakes.server", "http://www.fbhost.example/forbiddenbrakes/");
	static String ghostUrl = baseUrl + "g/";
	public static String serverUrl = baseUrl + "fbserver.php";
	/**
	 * Rows per page; used both to turn an uploaded rank into a page and to turn a row back into a
	 * rank.
	 */
	static final int PAGE_SIZE = 50;
	public ArrayList entries;
	public Thread downloadThread;
	public Dialog progressDialog;
	public boolean countLoaded;
	GhostInfo selectedEntry;
	boolean outOfRange;
	int trackId;
	int lastPage;
	/**
	 * Zero-based page index, -1 before any page is shown; page p holds ranks p*50+1 to p*50+50.
	 */
	int page;
	int entryCount;
	int fallbackPage;
	/**
	 * Id of the uploaded entry to highlight, -1 when there is none; showScores also gives it to
	 * the highlighted row as its view id.
	 */
	private int selectedId;
	private Button trackButton;
	private int selectedRow;
	/**
	 * Set by showScores when the highlighted entry is on the shown page, cleared once
	 * onWindowFocusChanged has scrolled to it.
	 */
	private boolean scrollToSelected;
	private static int scrollOffsetPage;
	TextView trackNameView;
	Button cleanButton;
	Button prevButton;
	Button nextButton;
	private SaveData progress;

	Handler handler = new ScoreboardResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Defaults are set before super.onCreate; without an upload result the board opens on
		// track 0 with no row highlighted.
		page = -1;
		trackId = 0;
		selectedId = -1;
		countLoaded = false;
		scrollToSelected = false;
		selectedRow = 0;
		outOfRange = false;
		progressDialog = new ProgressDialog(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_scoreboard);
		nextButton = ((Button) findViewById(R.id.buttonNext));
		prevButton = ((Button) findViewById(R.id.buttonPrev));
		trackButton = ((Button) findViewById(R.id.buttonTrack));
		cleanButton = ((Button) findViewById(R.id.buttonCleanGhost));
		progress = SaveData.getInstance(this);
		prevButton.setClickable(false);
		trackNameView = (TextView) findViewById(R.id.trackname);
		cleanButton.setOnClickListener(new GhostDeleteListener(this));
		nextButton.setOnClickListener(new ScoreboardNextClickListener(this));
		prevButton.setOnClickListener(new ScoreboardPrevClickListener(this));
		trackButton.setOnClickListener(new ScoreboardRefreshListener(this));
		Bundle extras = getIntent().getExtras();
		if (extras == null || !extras.containsKey("uploadresult")) {
		} else {
			// An upload outside the ranking keeps page at -1 and only sets outOfRange.
			if (extras.getBoolean("notinrange")) {
				outOfRange = true;
			} else {
				int rank = extras.getInt("insposition");
				trackId = extras.getInt("trackid");
				selectedId = extras.getInt("insid");
				// Start one page before the uploaded entry's page; the next-button click below advances to it
				if (rank % PAGE_SIZE == 0) {
					// Rank 100 is the last row of page 1, so page starts at 0; rank 120 gives
					// 120/50-1 = 1, one before page 2 where it sits.
					page = rank / PAGE_SIZE - 2;
				} else {
					page = rank / PAGE_SIZE - 1;
				}
			}
		}
		trackNameView.setText(Track.TRACKS[trackId].name);
		// Runs the Next button's listener once so the board fills without user input.
		nextButton.performClick();
		reapplyFont();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On each focus gain it scrolls either to the highlighted row, found by the id showScores
		// gave it and leaving 20 px above it, or to the top.
		if (hasFocus) {
			ScrollView sv = (ScrollView) findViewById(R.id.scoreboardScrollView);
			if (scrollToSelected) {
				sv.scrollBy(0, sv.findViewById(selectedId).getTop() - 20);
				// Cleared so later focus gains, such as after a dialog closes, scroll to the top.
				scrollToSelected = false;
			} else {
				sv.fullScroll(View.FOCUS_UP);
			}
		}
	}

	// Inserts a dot between groups of three digits, counting from the right
	private static String formatScore(String t) {
		// j counts the digits already placed from the right, and a dot goes in before every third,
		// so "1234567" becomes "1.234.567", "123" stays as is and "" returns "".
		int j = 0;
		String out = "";
		for (int i = t.length() - 1; i >= 0; i--) {
			if (j % 3 == 0 && j != 0) {
				out = "." + out;
			}
			out = t.charAt(i) + out;
			j++;
		}
		return out;
	}

	/**
	 * Each byte becomes two lowercase hex digits, with a leading zero below 0x10, so the bytes 10
	 * and -1 give "0aff"; null input returns null.
	 */
	private static String toHex(byte[] buf) {
		if (buf != null) {
			int l = buf.length;
			String out = "";
			for (int i = 0; i < l; i++) {
				if ((buf[i] & 0xFF)< 0x10) {
					out+="0" +Integer.toHexString(buf[i]&0xFF);
				} else {
					out+=Integer.toHexString(buf[i]&0xFF);
				}
			}
			return out;
		} else
			return null;
	}

	/**
	 * Rebuilds the table from one page of GhostInfo entries; page must already hold that page's
	 * index, since the ranks are computed from it.
	 */
	public final void showScores(ArrayList trackGhosts) {
		final TableLayout tl = (TableLayout) findViewById(R.id.scoreboardTable);
		tl.removeAllViews();
		int c = 0;
		TableRow.LayoutParams cellParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		cellParams.setMargins(20, 1, 20, 1);
		// The clean button is enabled only when TrackLoader reports a record for the current
		// track.
		cleanButton.setEnabled(TrackLoader.hasRecord(this, trackId));
		for (Iterator i = trackGhosts.iterator(); i.hasNext();) {
			c++;
			final GhostInfo gi = (GhostInfo) i.next();
			TableRow row = new TableRow(this);
			row.setPadding(0, 5, 0, 5);
			row.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			// c starts at 1, so every second row gets the striped background.
			if (c % 2 == 0) {
				row.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgrowodd));
			}
			TextView rank = new TextView(this);
			// Page 2, third row gives rank 2*50+3 = 103.
			rank.setText(String.valueOf((page * PAGE_SIZE) + c));
			rank.setPadding(5, 0, 0, 0);
			rank.setLayoutParams(new TableRow.LayoutParams(
					20,
					TableRow.LayoutParams.WRAP_CONTENT));
			rank.setGravity(Gravity.LEFT);
			rank.setTextColor(0xffff0000);
			rank.setTypeface(Typeface.DEFAULT_BOLD);
			row.addView(rank);
			TextView nickname = new TextView(this);
			// Highlight the entry that was just uploaded
			if (selectedId == gi.id) {
				// The row id lets onWindowFocusChanged find this row; the selection background
				// replaces any stripe.
				row.setId(selectedId);
				row.setSelected(true);
				row.requestFocus();
				row.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgrowsel));
				selectedRow = c;
				scrollToSelected = true;
			}
			nickname.setText(gi.nickname);
			// The nickname and time cells of every row share this one LayoutParams with 20 px side
			// margins.
			nickname.setLayoutParams(cellParams);
			nickname.setGravity(Gravity.LEFT);
			row.addView(nickname);
			TextView time = new TextView(this);
			time.setText(formatScore(gi.score));
			time.setLayoutParams(cellParams);
			time.setGravity(Gravity.RIGHT);
			row.addView(time);
			row.setOnClickListener(new ScoreboardRowClickListener(this, gi));
			tl.addView(row, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Cannot be cancelled, so the user must answer; showConnectionRetry shows the same text but
	 * hands the answer to other listeners.
	 */
	public final void showRetryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("OOPS: There seems to be problems connecting with server. Retry?")
				.setCancelable(false)
				.setPositiveButton("Yes", new ScoreboardRetryListener(this))
				.setNegativeButton("No", new ScoreboardExitListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public final void showConnectionRetry() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("OOPS: There seems to be problems connecting with server. Retry?")
				.setCancelable(false)
				.setPositiveButton("Yes", new RetryDialogListener(this))
				.setNegativeButton("No", new CancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
	}

	/**
	 * Cannot be cancelled; Yes goes to PracticeStartListener and No to ScoreboardCancelListener.
	 */
	public final void showNewOpponentDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Race now with your new opponent's ghost?")
				.setCancelable(false)
				.setPositiveButton("Yes", new PracticeStartListener(this))
				.setNegativeButton("No", new ScoreboardCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Only unlocked tracks are listed, so a list position need not match a track index; each
	 * TrackItem carries the track's own index.
	 */
	public final void showTrackPicker() {
		ArrayList<TrackItem> trackItems = new ArrayList<TrackItem>();
		for (int i = 0; i < Track.TRACKS.length; i++) {
			if (progress.trackUnlocked[i]) {
				trackItems.add(new TrackItem(
						Track.TRACKS[i].index,
						Track.TRACKS[i].thumbnail,
						Track.TRACKS[i].name));
			}
		}
		TrackAdapter adapter = new TrackAdapter(trackItems, this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick a track");
		builder.setAdapter(adapter, new TrackPickListener(this, adapter));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Replaces progressDialog with a shown, indeterminate spinner, then starts GhostDownloadThread
	 * with the handler and the target slot.
	 */
	protected final void downloadGhost(GhostInfo opponent, int slot) {
		progressDialog = ProgressDialog.show(this, "", "Downloading ghost. Please wait...", true);
		downloadThread = new GhostDownloadThread(this, handler, opponent, slot, this);
		downloadThread.start();
	}

	private void askDownloadGhostAgain(final GhostInfo opponent, final int slot) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to download the ghost car of " + opponent.nickname + "?")
				.setCancelable(false)
				.setPositiveButton("Yes", new ScoreboardConfirmListener(this, opponent, slot))
				.setNegativeButton("No", new ScoreboardDismissListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Cannot be cancelled; Yes passes the opponent and slot to ScoreboardConfirmListener, and No
	 * goes to ScoreboardDismissListener.
	 */
	void askDownloadGhost(final GhostInfo opponent, final int slot) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to download the ghost car of " + opponent.nickname + "?")
				.setCancelable(false)
				.setPositiveButton("Yes", new ScoreboardConfirmListener(this, opponent, slot))
				.setNegativeButton("No", new ScoreboardDismissListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
