/*
 * Keeps a path as a list of TrackPoints and replays it one point per nextPoint call, from the
 * index that reset returns to 0. Points come from addPoint, from readFrom over a raw stream, or
 * from loadEncoded; writeTo and encode produce the matching formats. The encoded string is Base64
 * of zlib-compressed data. It holds a version, the full point count, every third point and then
 * the last point. On loading, two points are interpolated between each stored pair.
 */
package com.talbetia.brakes.demo.game;

import android.util.Base64;

import com.badlogic.gdx.math.Vector2;
import com.talbetia.brakes.demo.ghost.ZlibCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of points forming a recorded path, read back in order through a cursor.
 *
 */
public final class TrackPath {
    public List points = new ArrayList();
    private int stepSize = 3;
    private int cursor = 0;

    public final void reset() {
        cursor = 0;
    }

    public final void addPoint(final Vector2 position, float angle) {
        // The position is copied, so later changes to the caller's vector do not move the stored
        // point.
        points.add(new TrackPoint(this, position.cpy(), angle));
    }

    protected final void readFrom(final DataInputStream dis) throws IOException {
        int size = dis.readInt();
        // Replaces the whole list.
        points.clear();
        for (int i = 0; i < size; ++i) {
            TrackPoint p = new TrackPoint(this, new Vector2(), 0);
            p.readFrom(dis);
            points.add(p);
        }
    }

    public final void writeTo(final DataOutputStream dos) throws IOException {
        dos.writeInt(points.size());
        for (int i = 0; i < points.size(); ++i)
            ((TrackPoint) points.get(i)).writeTo(dos);
    }

    /**
     * Appends to points without clearing them first, and leaves cursor unchanged.
     */
    public final void loadEncoded(final String encoded) throws IOException {
        byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
        byte[] uncompressed = ZlibCodec.decompress(decoded);
        ByteArrayInputStream bais = new ByteArrayInputStream(uncompressed);
        DataInputStream dis = new DataInputStream(bais);

        dis.readInt(); // version
        int size = dis.readInt();

        // only every third point is stored; the two between are interpolated
        TrackPoint firstP = new TrackPoint(this, new Vector2(), 0);
        firstP.readFrom(dis);
        // With a count of 7, the stored points are 0, 3, 6 and 6 again. This loop runs for i = 1
        // and i = 4, adding 0, 0.33, 0.67, 3, 3.33 and 3.67, and ends with firstP holding point 6.
        for (int i = 1; i < size; i += stepSize) {
            TrackPoint nextP = new TrackPoint(this, new Vector2(), 0);
            nextP.readFrom(dis);
            points.add(firstP);
            points.add(firstP.interpolate(0.33f, firstP, nextP));
            points.add(firstP.interpolate(0.67f, firstP, nextP));
            firstP = nextP;
        }

        // Trims the interpolated tail so that, once the final point is added back, the list has
        // the recorded count. For example, a count of 8 builds 9 points, trims to 7, then appends
        // the last point for a total of 8.
        while (points.size() >= size)
            points.remove(points.size() - 1);
        points.add(firstP);
    }

    public final TrackPoint nextPoint() {
        // Past the end, the last point is returned again. On an empty list, get(-1) throws.
        TrackPoint result = cursor < points.size() ? (TrackPoint) points.get(cursor) : (TrackPoint) points.get(points.size() - 1);
        ++cursor;
        return result;
    }

    public final String encode() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        int version = 1;
        dos.writeInt(version);
        dos.writeInt(points.size());
        for (int i = 0; i < points.size(); i += stepSize) {
            TrackPoint p = (TrackPoint) points.get(i);
            p.writeTo(dos);
        }
        // Written once more even when the loop already wrote it, as with a count of 7. On an empty
        // list, get(-1) throws.
        TrackPoint p = (TrackPoint) points.get(points.size() - 1);
        p.writeTo(dos);

        dos.flush();
        byte[] uncompressed = baos.toByteArray();
        byte[] compressed = ZlibCodec.compress(uncompressed);
        return Base64.encodeToString(compressed, Base64.DEFAULT);
    }
}
