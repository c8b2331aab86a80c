/*
 * Tests how saved progress is read back. The singletons are cleared between steps to mimic a
 * restart, and files are written by hand in the formats the loaders read. DatiUtente comes from a
 * serialized object in datiUtente, and SaveData from a data stream in datiUtente2. Older, shorter
 * arrays grow to the current track and cup counts, and empty, wrong-typed or truncated files fall
 * back to defaults. The last test round-trips a TrackPath through encode and loadEncoded.
 */
package com.talbetia.brakes.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.talbetia.brakes.demo.game.TrackPath;
import com.talbetia.brakes.demo.game.TrackPoint;
import com.talbetia.brakes.demo.game.data.Cup;
import com.talbetia.brakes.demo.game.data.Track;

import java.io.DataOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the saved progress as it is read back after a restart, and the recorded lap's encoding. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Nulls both static instances so the next getInstance loads from the files again, as after a
	 * restart.
	 */
	@Before
	public void restart() throws Exception {
		for (Class<?> c : new Class<?>[] {SaveData.class, DatiUtente.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void firstRunTakesTheOldDataAndKeepsTheName() throws Exception {
		SaveData save = SaveData.getInstance(context);
		// Fresh progress starts with track 1 unlocked and track 2 locked.
		assertTrue(save.trackUnlocked[1]);
		assertFalse(save.trackUnlocked[2]);
		assertEquals(Cup.CUPS.length, save.completedCups.length);
		save.playerName = "ace";
		save.trackUnlocked[5] = true;
		save.save(context);
		restart();
		assertEquals("ace", SaveData.getInstance(context).playerName);
		assertTrue(SaveData.getInstance(context).trackUnlocked[5]);
	}

	@Test
	public void olderShorterSavesAreGrownWithTheNewEntriesLocked() throws Exception {
		Constructor<DatiUtente> make = DatiUtente.class.getDeclaredConstructor();
		make.setAccessible(true);
		DatiUtente old = make.newInstance();
		old.unlockedTracks = new boolean[] {true, false, true};
		old.completedCups = new boolean[] {true};
		// Writes an old DatiUtente with three track flags and one cup flag, shorter than the
		// current arrays.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("datiUtente", 0))) {
			out.writeObject(old);
		}
		DatiUtente read = DatiUtente.getInstance(context);
		assertEquals(Track.TRACKS.length, read.unlockedTracks.length);
		assertTrue(read.unlockedTracks[2]);
		assertFalse(read.unlockedTracks[1]);
		assertTrue(read.completedCups[0]);
		assertEquals(Cup.CUPS.length, read.completedCups.length);

		// Three ints, then five booleans, then the name as UTF; the assertions below fix how these
		// values land in SaveData's arrays and name.
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput("datiUtente2", 0))) {
			out.writeInt(1);
			out.writeInt(2);
			out.writeInt(1);
			out.writeBoolean(false);
			out.writeBoolean(true);
			out.writeBoolean(true);
			out.writeBoolean(false);
			out.writeBoolean(true);
			out.writeUTF("old");
		}
		SaveData save = SaveData.getInstance(context);
		// All tracks beyond the written entries read as locked.
		assertArrayEquals(new boolean[] {false, true, false, false, false, false, false, false}, save.trackUnlocked);
		assertTrue(save.completedCups[0]);
		assertTrue(save.bestTimeUploaded[1]);
		assertEquals("old", save.playerName);
	}

	@Test
	public void corruptSaves() throws Exception {
		// An interrupted save leaves an empty or truncated file; unreadable objects and files give
		// the defaults.
		context.openFileOutput("datiUtente", 0).close();
		assertTrue(DatiUtente.getInstance(context).unlockedTracks[1]);
		restart();
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("datiUtente", 0))) {
			out.writeObject("not the data");
		}
		assertTrue(DatiUtente.getInstance(context).unlockedTracks[1]);
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput("datiUtente2", 0))) {
			out.writeInt(1);
			// A stream that ends after two ints is truncated; loading still gives the default,
			// with track 0 unlocked.
			out.writeInt(8);
		}
		assertTrue(SaveData.getInstance(context).trackUnlocked[0]);
	}

	@Test
	public void encodedLapKeepsEveryThirdPointAndFillsTheGaps() throws Exception {
		TrackPath lap = new TrackPath();
		// Eight points three units apart along a diagonal, each with an angle equal to its index.
		for (int i = 0; i < 8; i++) {
			lap.addPoint(new Vector2(i * 3f, 100 - i * 3f), i);
		}
		TrackPath loaded = new TrackPath();
		loaded.loadEncoded(lap.encode());
		// Only every third point is encoded, yet loading restores all eight within 0.1 units.
		assertEquals(8, loaded.points.size());
		for (int i = 0; i < 8; i++) {
			Vector2 p = ((TrackPoint) loaded.points.get(i)).position;
			assertEquals(i * 3f, p.x, 0.1f);
			assertEquals(100 - i * 3f, p.y, 0.1f);
		}
		assertEquals(3f, ((TrackPoint) loaded.points.get(3)).angle, 0f);
	}
}
