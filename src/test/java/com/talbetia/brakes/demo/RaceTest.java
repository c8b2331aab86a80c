/*
 * Robolectric tests of the intro, the main menu's sound and credits buttons, the track chooser and
 * actual races. openRace follows the menus to MenuLoading and waits for its background thread to
 * start Racing. It then creates Racing without resuming it and fires the surface callbacks and an
 * 800 by 480 size change by hand, so the race view gets a size. Races are then advanced with
 * RaceDriver ticks and fake touches on the game view. Results are read from Racing's result
 * intent, from toasts and from saved files.
 */
package com.talbetia.brakes.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageButton;

import com.talbetia.brakes.demo.game.EngineSoundPlayer;
import com.talbetia.brakes.demo.game.RaceView;
import com.talbetia.brakes.demo.render.ActivityGameView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 6: intro, sound, credits, practice, single race and the race controls. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	/**
	 * Clears the progress singletons so each test starts from the default unlocks.
	 */
	@Before
	public void resetProgress() throws Exception {
		for (Class<?> c : new Class<?>[] {SaveData.class, DatiUtente.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * Returns the checked intent for the caller to build.
	 */
	private static Intent next(Activity from, Class<?> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** MainMenu -> track chooser -> MenuLoading, whose LoadingThread starts Racing for result. */
	private static Racing openRace(int button, int track) throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(button).performClick();
		MenuChooseTrack chooser = Robolectric.buildActivity(MenuChooseTrack.class, next(menu, MenuChooseTrack.class)).setup().get();
		((Gallery) chooser.findViewById(R.id.gallery)).performItemClick(null, track, track);
		MenuLoading loading = Robolectric.buildActivity(MenuLoading.class,
				shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
		// MenuLoading starts Racing from another thread, so the shadow is polled every 10 ms, up
		// to 200 times, about two seconds.
		Intent race = null;
		for (int i = 0; i < 200 && race == null; i++) {
			Thread.sleep(10);
			race = shadowOf(loading).getNextStartedActivity();
		}
		assertEquals(Racing.class.getName(), race.getComponent().getClassName());
		// Not resumed: the update loop would only spin, since Robolectric's surface draws nothing.
		Racing racing = Robolectric.buildActivity(Racing.class, race).create().start().get();
		// The host's surface: created and sized as a device screen would be.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view(racing)).getFakeSurfaceHolder();
		// Surface creation reaches every registered callback, the game view among them.
		for (android.view.SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// Reports an 800 by 480 surface; the touch coordinates in raceControls are chosen against
		// this size.
		holder.emitSurfaceChanged(0, 800, 480);
		return racing;
	}

	private static ActivityGameView view(Racing racing) {
		return (ActivityGameView) ((ViewGroup) racing.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Sends one touch at (x, y) through the view's normal dispatch.
	 */
	private static void touch(Racing racing, int action, float x, float y) {
		view(racing).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void introOpensMainMenuWhenTapped() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		intro.findViewById(R.id.intro).performClick();
		next(intro, MainMenu.class);
		assertTrue(intro.isFinishing());
	}

	@Test
	public void soundButtonFlipsThePreferenceAndSilencesTheRace() throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		ImageButton sound = menu.findViewById(R.id.menuSound);
		sound.performClick();
		// One click turns sound off: the preference becomes false and the icon switches.
		assertFalse(menu.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("sound", true));
		assertEquals(R.drawable.sound_icon_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		Field listener = Racing.class.getDeclaredField("sound");
		listener.setAccessible(true);
		// With sound off, the race's sound field holds something other than an EngineSoundPlayer.
		assertFalse(listener.get(openRace(R.id.menuSingleRace, 0)) instanceof EngineSoundPlayer);
		sound.performClick();
		assertEquals(R.drawable.sound_icon_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertTrue(listener.get(openRace(R.id.menuSingleRace, 0)) instanceof EngineSoundPlayer);
	}

	@Test
	public void creditsButtonOpensCredits() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.menuCredits).performClick();
		Robolectric.buildActivity(MenuCredits.class, next(menu, MenuCredits.class)).setup();
	}

	@Test
	public void lockedTrackOnlyToasts() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.menuPractice).performClick();
		MenuChooseTrack chooser = Robolectric.buildActivity(MenuChooseTrack.class, next(menu, MenuChooseTrack.class)).setup().get();
		((Gallery) chooser.findViewById(R.id.gallery)).performItemClick(null, 2, 2);
		// Track 2 is locked by default, so choosing it for practice only toasts.
		assertEquals(chooser.getString(R.string.trackLocked), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(chooser).getNextStartedActivity());
	}

	@Test
	public void practiceLapKeepsTheBestTimeAndReplaysIt() throws Exception {
		Racing racing = openRace(R.id.menuPractice, 0);
		RaceView race = (RaceView) racing.race;
		// The first completed lap is detected by the record0 file appearing.
		File record = new File(racing.getFilesDir(), "record0");
		RaceDriver.driveUntil(race, record::exists, 3000);
		assertTrue(race.track.bestTime > 0);
		assertEquals(1, RaceDriver.player(race).laps);
		// Laps go on in practice; the next race on this track replays the best lap.
		RaceDriver.driveUntil(race, () -> RaceDriver.player(race).laps == 2, 3000);
		// After reset, the race on the same track has an active record to replay.
		racing.reset();
		assertNotNull(((RaceView) racing.race).track.getActiveRecord());
	}

	@Test
	public void singleRaceReturnsTheRanking() throws Exception {
		Racing racing = openRace(R.id.menuSingleRace, 1);
		assertNotNull(RaceDriver.drive((RaceView) racing.race, 4000));
		// The update after the ranking is what sets the result and finishes Racing, as checked
		// next.
		view(racing).update();
		assertEquals(Activity.RESULT_OK, shadowOf(racing).getResultCode());
		String[] ranking = shadowOf(racing).getResultIntent().getAction().split("#");
		// The finishing order varies, so only the set of five names is compared.
		assertEquals(Arrays.asList("Fittopaldo", "Handerson", "Mastell", "McTracy", "Player"),
				Arrays.asList(ranking).stream().sorted().toList());
		assertTrue(racing.isFinishing());
	}

	@Test
	public void raceControls() throws Exception {
		Racing racing = openRace(R.id.menuSingleRace, 0);
		RaceView race = (RaceView) racing.race;
		// x 100 lies in the left part of the 800-wide view and steers -0.349; lifting centres the
		// wheel, and x 700 steers the other way.
		touch(racing, MotionEvent.ACTION_DOWN, 100, 400);
		assertEquals(-0.349f, RaceDriver.player(race).steering, 0.001f);
		touch(racing, MotionEvent.ACTION_UP, 100, 400);
		assertEquals(0f, RaceDriver.player(race).steering, 0f);
		touch(racing, MotionEvent.ACTION_DOWN, 700, 400);
		assertEquals(0.349f, RaceDriver.player(race).steering, 0.001f);
		// A spin leaves skid marks on the track.
		RaceDriver.player(race).body.setAngularVelocity(5f);
		race.tick();
		race.render(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
		assertFalse(RaceDriver.player(race).skidPath.isEmpty());
		// Past the first checkpoint, the top-left button pauses and the top-right one respawns.
		RaceDriver.driveUntil(race, () -> RaceDriver.player(race).checkpointNumber == 2, 1000);
		// (20, 80) is the top-left corner: the first touch pauses, the second resumes.
		touch(racing, MotionEvent.ACTION_DOWN, 20, 80);
		assertTrue(race.paused);
		touch(racing, MotionEvent.ACTION_DOWN, 20, 80);
		assertFalse(race.paused);
		// (780, 80), the top-right corner, respawns the car with a toast.
		touch(racing, MotionEvent.ACTION_DOWN, 780, 80);
		assertEquals("Respawning....", ShadowToast.getTextOfLatestToast());
		// Back offers exit or restart.
		racing.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button restarts, giving a new race object while Racing stays open; the
		// positive one exits.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNotSame(race, racing.race);
		assertFalse(racing.isFinishing());
		racing.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(racing.isFinishing());
	}
}
