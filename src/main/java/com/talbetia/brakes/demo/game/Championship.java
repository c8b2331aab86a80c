/*
 * Keeps each opponent's points across the races of one cup and stores them in the private app file
 * "championship". Building from a Cup sizes the points to that cup's opponents. addRaceResult
 * awards points by finishing position and counts races until the cup's track count is reached.
 * getStandings pairs the points with opponent names and images and sorts them with
 * ScoreComparator. load, save and delete all use the same file, and readFrom must read fields in
 * the order writeTo writes them.
 */
package com.talbetia.brakes.demo.game;

import android.content.Context;

import com.talbetia.brakes.demo.game.data.Cup;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Class Championship. */
public final class Championship {
  /**
   * One entry per opponent, with the same index as cup.opponents.
   */
  public int[] points;
  /**
   * Index into Cup.CUPS that selects the cup being played.
   */
  public int circuitIndex;

  /**
   * Compared against the cup's track count to decide when the championship is over.
   */
  public int racesCompleted;

  /** Instantiates a new championship. */
  protected Championship() {}

  /**
   * Instantiates a new championship.
   *
   * @param cup the cup
   */
  public Championship(Cup cup) {
    this.circuitIndex = cup.index;
    this.racesCompleted = 0;
    this.points = new int[cup.opponents.length];
    for (int i = 0; i < this.points.length; i++) this.points[i] = 0;
  }

  /**
   * Maps a 0-based finishing position to points: 1st gets 10, 2nd 6, 3rd 3, 4th 1, and any other
   * value, including -1, gets 0.
   */
  private static int pointsForPosition(int position) {
    int points = 0;
    switch (position) {
      case 0:
        points = 10;
        break;
      case 1:
        points = 6;
        break;
      case 2:
        points = 3;
        break;
      case 3:
        points = 1;
        break;
      default:
        points = 0;
        break;
    }
    return points;
  }

  /**
   * Load.
   *
   * @param context the context
   * @return the championship
   */
  public static Championship load(Context context) {
    FileInputStream fis = null;
    try {
      // A missing file means no championship is saved, so the caller gets null rather than an
      // exception.
      fis = context.openFileInput("championship");
    } catch (FileNotFoundException e) {
      return null;
    }

    DataInputStream dis = new DataInputStream(fis);

    Championship championship = null;
    try {
      championship = new Championship();
      championship.readFrom(dis);
    } catch (IOException e) {
      // Read failures are rethrown unchecked, so a truncated file surfaces as a RuntimeException.
      throw new RuntimeException(e.getMessage(), e);
    } finally {
      try {
        dis.close();
      } catch (IOException ignored) {
      }
    }

    return championship;
  }

  /**
   * Reads the layout writeTo produces: circuit index, races completed, the entry count, then that
   * many point values.
   */
  private void readFrom(DataInputStream dis) throws IOException {
    this.circuitIndex = dis.readInt();
    this.racesCompleted = dis.readInt();
    int count = dis.readInt();
    this.points = new int[count];
    for (int i = 0; i < this.points.length; i++) {
      this.points[i] = dis.readInt();
    }
  }

  private void writeTo(DataOutputStream dos) throws IOException {
    dos.writeInt(this.circuitIndex);
    dos.writeInt(this.racesCompleted);
    dos.writeInt(this.points.length);
    for (int i = 0; i < this.points.length; i++) dos.writeInt(this.points[i]);

  }

  /**
   * Delete.
   *
   * @param context the context
   */
  public static void delete(Context context) {
    context.deleteFile("championship");
  }

  /**
   * Gets the standings.
   *
   * @return the standings
   */
  public final List getStandings() {
    List items = new ArrayList();
    // circuitIndex must be valid for Cup.CUPS, and points must be at least as long as the cup's
    // opponents.
    Cup cup = Cup.CUPS[this.circuitIndex];

    for (int i = 0; i < cup.opponents.length; i++) {
      ScoreEntry item =
          new ScoreEntry(this, cup.opponents[i].imageRes, cup.opponents[i].name, this.points[i]);
      items.add(item);
    }
    Collections.sort(items, new ScoreComparator(this));

    return items;
  }

  /**
   * Adds the race result.
   *
   * @param results the results
   * @return true, if is complete
   */
  public final boolean addRaceResult(List results) {
    Cup cup = Cup.CUPS[this.circuitIndex];
    boolean isComplete = false;

    for (int i = 0; i < cup.opponents.length; i++) {
      // results holds driver names in finishing order; a name in second place gives index 1 and
      // adds 6 points, while an absent name gives -1 and adds nothing.
      int position = results.indexOf(cup.opponents[i].name);
      this.points[i] += pointsForPosition(position);
    }

    this.racesCompleted++;
    // With four tracks, this turns true on the fourth call.
    isComplete = this.racesCompleted == cup.tracks.length;
    return isComplete;
  }


  /**
   * Save.
   *
   * @param context the context
   */
  public final void save(Context context) {
    DataOutputStream dos = null;
    try {
      dos = new DataOutputStream(context.openFileOutput("championship", Context.MODE_PRIVATE));
      writeTo(dos);
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage(), e);
    } finally {
      try {
        // dos stays null when openFileOutput itself throws.
        if (dos != null) dos.close();
      } catch (Exception ignored) {
      }
    }
  }
}
