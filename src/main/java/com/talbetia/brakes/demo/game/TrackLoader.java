/*
 * Loads what a race needs for one track from Android resources and app-private files. The
 * constructor reads the raw mask bytes and adds obstacle bodies from the obstacles XML into the
 * Box2D world. It then parses checkpoints and two closed point loops, pathGoodXml into wallPoints
 * and pathBadXml into edgePoints, with one segment angle per point. Last, it loads the stored best
 * run and the ghost run. Later, submitTime compares a finished run with bestTime, writes a new
 * best to the record file and starts a new freshRecord. Positions are scaled by mToPixRatio and,
 * except for checkpoints, mapped to world space through the PointMapper.
 */
package com.talbetia.brakes.demo.game;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.talbetia.brakes.demo.R;
import com.talbetia.brakes.demo.SaveData;
import com.talbetia.brakes.demo.game.data.Track;
import com.talbetia.brakes.demo.physics.DrawableEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class TrackLoader
{
    /**
     * Kept after construction for file access by loadRecord, loadGhostRecord and submitTime, and
     * for SaveData in submitTime.
     */
    private Context context;
    public Track level;
    /**
     * Raw track data, read from the level's raw resource.
     */
    public byte[] rawData;
    /**
     * Wall loop from pathGoodXml in world coordinates; wallAngles[i] belongs to the segment ending
     * at wallPoints[i].
     */
    public Vector2[] wallPoints;
    public float[] wallAngles;

    /**
     * Edge loop from pathBadXml, paired index by index with edgeAngles in the same way.
     */
    public Vector2[] edgePoints;
    public float[] edgeAngles;

    /**
     * Checkpoints in document order. Their coordinates are scaled by mToPixRatio but never passed
     * through the mapper. The array is null if parsing the checkpoints XML threw.
     */
    public Checkpoint[] checkpoints;

    /**
     * Path of the run in progress. When the run is faster, submitTime makes this object the new
     * best, and on every call it replaces this field with an empty TrackPath.
     */
    public TrackPath freshRecord = new TrackPath();
    /**
     * Stored best path, set from the record file or by a faster submitTime; null until one of
     * those happens.
     */
    private TrackPath bestRecord = null;
    /**
     * Path read from the recordA file; when present, getActiveRecord returns it instead of
     * bestRecord.
     */
    private TrackPath ghostRecord = null;
    /**
     * Time stored with bestRecord in the record file. 0 means no best yet, so submitTime then
     * accepts any time.
     */
    public long bestTime = 0;

    private GameMode mode;

    public TrackLoader(Context context, float mToPixRatio,
                       PointMapper mapper,
                       World physics, Track track,
                       GameMode mode) throws IOException
    {
        // context and level are assigned first because loadRecord and loadGhostRecord read these
        // fields at the end of the constructor.
        this.context = context;
        level = track;
        rawData = readRaw(context, track);
        // Only a flag reaches buildBodies: in practice mode, obstacles with a non-empty type
        // attribute are left out.
        buildBodies(context, mToPixRatio, mapper,
                physics, track,mode == GameMode.PRACTICE);
        checkpoints = parseCheckpoints(context, mToPixRatio, track);
        XmlResourceParser xml = context.getResources().getXml(level.pathGoodXml);
        wallPoints = parsePoints(xml, mToPixRatio, mapper);
        // Each angles array has exactly one entry per point; computeAngles fills entry i from
        // the segment ending at point i.
        wallAngles = new float[wallPoints.length];
        computeAngles(wallPoints, wallAngles);
        xml = context.getResources().getXml(level.pathBadXml);
        edgePoints = parsePoints(xml, mToPixRatio, mapper);
        edgeAngles = new float[edgePoints.length];
        computeAngles(edgePoints, edgeAngles);
        // A missing record file leaves bestTime at 0 and bestRecord null. A read failure instead
        // escapes as RuntimeException and aborts construction.
        loadRecord();
        // A missing or unreadable recordA file only leaves ghostRecord null.
        loadGhostRecord();
    }

    private static float distance(Vector2 a, Vector2 b)
    {
        return VecMath.slopeAngle(a, b);
    }

    /**
     * Repeats the constructor's point and angle parsing for both loops, replacing all four arrays
     * with new ones.
     */
    private void reloadPoints(Context context, float mToPixRatio, PointMapper mapper)
    {
        XmlResourceParser xml = context.getResources().getXml(level.pathGoodXml);
        wallPoints = parsePoints(xml, mToPixRatio, mapper);
        wallAngles = new float[wallPoints.length];
        computeAngles(wallPoints, wallAngles);
        xml = context.getResources().getXml(level.pathBadXml);
        edgePoints = parsePoints(xml, mToPixRatio, mapper);
        edgeAngles = new float[edgePoints.length];
        computeAngles(edgePoints, edgeAngles);
    }

    /**
     * Walks the obstacles XML once and creates one Box2D body per poly, box or circle tag,
     * matching tag names case-insensitively. Any exception stops the walk and is only printed.
     * Bodies created before it stay in the world, and the constructor continues.
     */
    private static void buildBodies(Context context,
                                    float mToPixRatio,
                                    PointMapper mapper,
                                    World world,
                                    Track track,
                                    boolean practiceMode)
    {
        try {
            XmlResourceParser obstacles = context.getResources().getXml(track.obstaclesXml);
            int eventType = obstacles.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                String tag;
                switch (eventType)
                {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // The same type attribute decides both the mode filter and, further down, the
                    // kind of body. It is read on every start tag.
                    String minMode = obstacles.getAttributeValue(null, "type");
                    // In practice mode only tags without a type are built, and those become static
                    // bodies. For example, a box with type woodbox is skipped.
                    boolean allowedByMode = !practiceMode ||
                            minMode == null || minMode.equals("");
                    if (allowedByMode)
                    {
                        tag = obstacles.getName();
                        tag = tag.toLowerCase();
                        if (tag.equals("poly"))
                        {
                            List<Vector2> arPoints = new ArrayList<Vector2>();
                            // Consumes the poly's child events. A point START_TAG adds a vertex
                            // and a point END_TAG is passed over. The first event with another
                            // name, normally the poly's end tag, ends the loop, so the outer
                            // next() resumes after it.
                            while (true)
                            {
                                int evt = obstacles.next();
                                if (obstacles.getName().toLowerCase().equals("point"))
                                {
                                    if (evt == XmlPullParser.START_TAG)
                                    {
                                        int x = obstacles.getAttributeIntValue(null, "x", 0);
                                        int y = obstacles.getAttributeIntValue(null, "y", 0);
                                        // Vertices are scaled but not truncated to whole numbers,
                                        // unlike in parsePoints.
                                        Vector2 pointInModel = new Vector2(x * mToPixRatio, y * mToPixRatio);
                                        mapper.toWorld(pointInModel, pointInModel);
                                        arPoints.add(pointInModel);
                                    }
                                }
                                else
                                    break;
                            }
                            FixtureDef fixtureDef = new FixtureDef();

                            // A default BodyDef gives a static body at the origin, so the
                            // world-space vertices are used as they are.
                            BodyDef def = new BodyDef();
                            Body body = world.createBody(def);
                            PolygonShape shape = new PolygonShape();

                            // Box2D expects between 3 and 8 vertices forming a convex polygon.
                            shape.set(arPoints.toArray(new Vector2[arPoints.size()]));
                            fixtureDef.shape = shape;
                            body.createFixture(fixtureDef);
                        }
                        else if (obstacles.getName().toLowerCase().equals("box"))
                        {
                            // Missing edges default to 0, so a box with no right or bottom
                            // attribute gets a zero or negative width or height.
                            int top = obstacles.getAttributeIntValue(null, "top", 0);
                            int bottom = obstacles.getAttributeIntValue(null, "bottom", 0);
                            int left = obstacles.getAttributeIntValue(null, "left", 0);
                            int right = obstacles.getAttributeIntValue(null, "right", 0);

                            String angleStr = obstacles.getAttributeValue(null, "angle");
                            // The value goes straight into BodyDef.angle, which Box2D reads in
                            // radians.
                            float angle = angleStr != null ? Float.valueOf(angleStr) : 0;
                            String type = obstacles.getAttributeValue(null, "type");

                            // For example, left 0, right 40, top 0, bottom 20 gives width 40 and
                            // height 20. setAsBox then gets half extents 2 and 1, a 4 by 2 box.
                            // The size ignores mToPixRatio, while the position below uses it.
                            int width = (right - left);
                            int height = (bottom - top);
                            Rect boxDim = new Rect(left, top, right, bottom);
                            Vector2 boxPosInWorld = new Vector2();
                            // The rectangle's center, (20, 10) in the example above, is scaled by
                            // mToPixRatio and then mapped to world space to become the body
                            // position.
                            mapper.toWorld(new Vector2(boxDim.exactCenterX()*mToPixRatio, boxDim.exactCenterY()*mToPixRatio),
                                    boxPosInWorld);
                            Vector2 boxSizeInWorld = new Vector2(width / 20, height / 20);

                            FixtureDef fixtureDef = new FixtureDef();
                            BodyDef def = new BodyDef();
                            PolygonShape polyshape = new PolygonShape();
                            Body body = null;

                            def.position.x = boxPosInWorld.x;
                            def.position.y = boxPosInWorld.y;
                            // No type gives a static box that keeps the parsed angle and has
                            // default fixture density and friction.
                            if (type == null || type.equals(""))
                            {
                                def.angle = angle;
                                def.type = BodyType.StaticBody;
                                body = world.createBody(def);

                            }
                            else if (type.equals("woodbox"))
                            {
                                // woodbox and timber share the same dynamic settings: density 6,
                                // near-zero friction and damping 1.5. They differ only in the
                                // drawable and in the DrawableEntry number, 1 here and 2 for
                                // timber.
                                fixtureDef.density = 6;
                                fixtureDef.friction = 0.0001f;
                                def.type = BodyType.DynamicBody;
                                def.linearDamping = 1.5f;
                                def.angularDamping = 1.5f;
                                def.angle = angle;

                                body = world.createBody(def);

                                Drawable boxImage = context.getResources().getDrawable(R.drawable.woodbox);
                                // The drawable is attached as the body's user data, so code
                                // holding the body can reach it through getUserData.
                                body.setUserData(new DrawableEntry(boxImage, 1));
                            }
                            else if (type.equals("timber"))
                            {
                                fixtureDef.density = 6;
                                fixtureDef.friction = 0.0001f;
                                def.type = BodyType.DynamicBody;
                                def.linearDamping = 1.5f;
                                def.angularDamping = 1.5f;
                                def.angle = angle;

                                body = world.createBody(def);

                                Drawable boxImage = context.getResources().getDrawable(R.drawable.timber);
                                body.setUserData(new DrawableEntry(boxImage, 2));
                            }

                            // half extents: the box size scaled down by 10, halved
                            polyshape.setAsBox(width / 20.0f,
                                    height / 20.0f);

                            fixtureDef.shape = polyshape;
                            body.createFixture(fixtureDef);
                        }
                        else if (obstacles.getName().toLowerCase().equals("circle"))
                        {
                            // Missing x, y or r default to 0.
                            int x = obstacles.getAttributeIntValue(null, "x", 0);
                            int y = obstacles.getAttributeIntValue(null, "y", 0);
                            int r = obstacles.getAttributeIntValue(null, "r", 0);
                            String type = obstacles.getAttributeValue(null, "type");

                            Vector2 circlePosInWorld = new Vector2();
                            mapper.toWorld(new Vector2(x*mToPixRatio, y*mToPixRatio), circlePosInWorld);

                            BodyDef def = new BodyDef();
                            def.position.x = circlePosInWorld.x;
                            def.position.y = circlePosInWorld.y;

                            CircleShape shape = new CircleShape();
                            FixtureDef fixtureDef = new FixtureDef();
                            Body body = null;

                            if (type == null || type.equals(""))
                            {
                                // A static circle's radius is r divided by 10, so r 15 gives 1.5.
                                shape.setRadius(r/10f);
                                def.type = BodyType.StaticBody;
                                body = world.createBody(def);
                            }
                            else if (type.equals("tyre"))
                            {
                                // A tyre ignores r and always gets radius 0.7 and density 8. Its
                                // angular damping, 0.9, is lower than the boxes' 1.5.
                                shape.setRadius(0.7f);
                                fixtureDef.density = 8;
                                fixtureDef.friction = 0.0001f;
                                def.type = BodyType.DynamicBody;
                                def.linearDamping = 1.5f;
                                def.angularDamping = 0.9f;

                                body = world.createBody(def);

                                Drawable boxImage = context.getResources().getDrawable(R.drawable.tyre);
                                // DrawableEntry gets 3 here, against 1 and 2 for the two box
                                // types.
                                body.setUserData(new DrawableEntry(boxImage, 3));
                            }
                            fixtureDef.shape = shape;
                            body.createFixture(fixtureDef);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                default:
                    break;
                }
                eventType = obstacles.next();
            }
            obstacles.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * angles[i] holds the VecMath.slopeAngle value from points[i-1] to points[i]. angles[0]
     * closes the loop from the last point back to the first.
     */
    private static void computeAngles(Vector2[] points, float[] angles)
    {
        // points must hold at least one entry, and angles at least as many, because the closing
        // step reads points[length-1]. With a single point, angles[0] is the angle from that point
        // to itself.
        for (int i = 1; i < points.length; ++i)
        {
            Vector2 a = points[i-1];
            Vector2 b = points[i];
            angles[i] = VecMath.slopeAngle(a, b);
        }
        Vector2 a = points[points.length-1];
        Vector2 b = points[0];
        angles[0] = VecMath.slopeAngle(a, b);
    }

    /**
     * Reports whether the recordA file for the given level index can be opened. It checks only
     * that the file opens, not what it contains, and closes the stream before returning true.
     */
    public static boolean hasRecord(Context context, int level)
    {
        FileInputStream fin;
        DataInputStream din = null;
        try {
            fin = context.openFileInput("recordA" + level);
        } catch (FileNotFoundException e1) {
            return false;
        } finally {
            try { din.close(); } catch (Exception e) { }
        }
        try { fin.close(); } catch (Exception e) { }
        return true;
    }

    /**
     * Always returns 65536 bytes, whatever the resource size. Reads until the array is full or the
     * resource ends; bytes past a shorter resource stay zero.
     */
    private static byte[] readRaw(Context context, Track track) throws IOException
    {
        byte[] data = new byte[65536];
        InputStream in = context.getResources().openRawResource(track.maskRaw);
        int n = 0, r;
        // read may return fewer bytes than requested, so each count advances n. The loop ends when
        // read returns 0 or -1.
        while (n < data.length && (r = in.read(data, n, data.length - n)) > 0)
            n += r;
        in.close();
        return data;
    }

    /**
     * Collects every point tag in document order, whatever its nesting, then closes the parser. It
     * returns null if an exception occurs before the array is built.
     */
    private static Vector2[] parsePoints(XmlResourceParser xml, float mToPixRatio, PointMapper mapper)
    {
        Vector2[] points = null;
        try
        {
            int eventType = xml.getEventType();
            List<Vector2> out = new ArrayList<Vector2>();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = xml.getName();
                    tag = tag.toLowerCase();
                    if (tag.equals("point"))
                    {
                        int x = xml.getAttributeIntValue(null, "x", 0);
                        int y = xml.getAttributeIntValue(null, "y", 0);
                        // Coordinates are scaled, then truncated to whole pixels before mapping: x
                        // 101 with ratio 1.5 gives 151.5, stored as 151.
                        Vector2 vecPos = new Vector2((int) (x * mToPixRatio), (int) (y * mToPixRatio));
                        // The conversion is in place, so the mapper must accept the same vector as
                        // input and output.
                        mapper.toWorld(vecPos, vecPos);
                        out.add(vecPos);
                    }
                    break;
                case XmlPullParser.END_TAG:
                default:
                    break;
                }
                eventType = xml.next();
            }
            points = out.toArray(new Vector2[out.size()]);
            xml.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return points;
    }

    /**
     * Builds one Checkpoint per checkpoint tag, in document order rather than sorted by number.
     */
    private static Checkpoint[] parseCheckpoints(Context context,
                                                 float mToPixRatio,
                                                 Track track)
    {
        Checkpoint[] out = null;
        try
        {
            XmlResourceParser xml = context.getResources().getXml(track.checkpointsXml);
            int eventType = xml.getEventType();
            List<Checkpoint> cps = new ArrayList<Checkpoint>();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = xml.getName();
                    tag = tag.toLowerCase();
                    if (tag.equals("checkpoint"))
                    {
                        int nTop = xml.getAttributeIntValue(null, "top", 0);
                        // Each edge is scaled and truncated on its own, so top 7 at ratio 1.5
                        // becomes 10. These values stay in scaled pixel space and never pass
                        // through a PointMapper.
                        int nTopMod = (int)(nTop * mToPixRatio);

                        int nLeft = xml.getAttributeIntValue(null, "left", 0);
                        int nLeftMod = (int)(nLeft * mToPixRatio);

                        int nBot = xml.getAttributeIntValue(null, "bottom", 0);
                        int nBotMod = (int)(nBot * mToPixRatio);

                        int nRight = xml.getAttributeIntValue(null, "right", 0);
                        int nRightMod = (int)(nRight * mToPixRatio);

                        // A missing number attribute yields 0, and duplicate numbers are not
                        // checked.
                        int nNumber = xml.getAttributeIntValue(null, "number", 0);

                        Checkpoint cp = new Checkpoint(nTopMod, nLeftMod, nBotMod, nRightMod, nNumber);
                        cps.add(cp);
                    }
                    break;
                case XmlPullParser.END_TAG:
                default:
                    break;
                }
                eventType = xml.next();
            }
            out = cps.toArray(new Checkpoint[cps.size()]);
            xml.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * The recordA file has the same layout as the record file: a long, which is skipped here, then
     * the TrackPath data.
     */
    private void loadGhostRecord()
    {
        DataInputStream din = null;
        FileInputStream fin;
        try {
            fin = context.openFileInput("recordA" + level.index);
        } catch (FileNotFoundException e1) {
            return;
        }
        din = new DataInputStream(fin);
        try
        {
            din.readLong();
            ghostRecord = new TrackPath();
            ghostRecord.readFrom(din);
            // Both loaded paths are reset after reading, and submitTime resets them again after
            // each run.
            ghostRecord.reset();
        }
        catch (IOException e)
        {
            // A partly read ghost is dropped, so getActiveRecord falls back to bestRecord.
            ghostRecord = null;
        }
        finally
        {
            try { din.close(); } catch (IOException e) { }
        }
    }

    /**
     * Reads the layout that submitTime writes: a long time, then the TrackPath through readFrom.
     */
    private void loadRecord()
    {
        DataInputStream din = null;
        FileInputStream fin;
        try {
            fin = context.openFileInput("record" + level.index);
        } catch (FileNotFoundException e1) {
            return;
        }
        din = new DataInputStream(fin);
        try
        {
            bestTime = din.readLong();
            bestRecord = new TrackPath();
            bestRecord.readFrom(din);
            bestRecord.reset();
        }
        catch (IOException e)
        {
            // Unlike a ghost read failure, a read failure here escapes as a RuntimeException,
            // after the finally block closes the stream.
            throw new RuntimeException(e.getMessage(), e);
        }
        finally
        {
            try { din.close(); } catch (IOException e) { }
        }
    }

    /**
     * Writes bestTime, then bestRecord, to the record file in the layout loadRecord reads.
     * bestRecord must be non-null.
     */
    private void saveRecord()
    {
        DataOutputStream dout = null;
        try
        {
            FileOutputStream fos = context.openFileOutput("record" + level.index,
                    Context.MODE_PRIVATE);
            dout = new DataOutputStream(fos);
            dout.writeLong(bestTime);
            bestRecord.writeTo(dout);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        finally
        {
            if (dout != null)
                try { dout.close(); } catch (Exception e) { }
        }
    }

    /**
     * Returns the ghost when one was loaded, otherwise the best path. That is null when neither
     * file was read and no time has been submitted.
     */
    public final TrackPath getActiveRecord()
    {
        return ghostRecord == null? bestRecord : ghostRecord;
    }

    /**
     * Accepts a run only when it is the first (bestTime 0) or strictly faster, so a tie keeps the
     * older best. With a best of 61000, an elapsed 59000 replaces it, but 61000 does not.
     */
    public final void submitTime(long elapsedTime)
    {
        if (bestTime == 0 || bestTime > elapsedTime)
        {
            bestTime = elapsedTime;
            // The finished freshRecord object itself becomes the best, which is why freshRecord is
            // replaced with a new object below rather than cleared.
            bestRecord = freshRecord;

            // clear this level's flag in the saved data
            int lev = level.index;
            SaveData data = SaveData.getInstance(context);
            // level.index indexes the array directly, so it must lie within the bounds of
            // bestTimeUploaded.
            data.bestTimeUploaded[lev] = false;
            data.save(context);

            // save record
            DataOutputStream dout = null;
            try
            {
                // MODE_PRIVATE replaces any existing file, so the file holds only the newest best.
                FileOutputStream fos = context.openFileOutput("record" + level.index,
                        Context.MODE_PRIVATE);
                dout = new DataOutputStream(fos);
                dout.writeLong(bestTime);
                bestRecord.writeTo(dout);
            }
            catch (IOException e)
            {
                // After a write failure, the stream is closed in finally and the exception
                // propagates, so the freshRecord and reset steps below do not run.
                throw new RuntimeException(e.getMessage(), e);
            }
            finally
            {
                if (dout != null)
                    try { dout.close(); } catch (Exception e) { }
            }
        }
        // Runs on every submit, faster or not, so the next run records into an empty path.
        freshRecord = new TrackPath();
        // bestRecord is never null here. Without a record file bestTime is 0, so the branch above
        // has just set it, and a loaded file always creates it.
        bestRecord.reset();
        if (ghostRecord != null)
            ghostRecord.reset();
    }

    /**
     * May be null before a record is loaded or a time is submitted.
     */
    public final TrackPath getBestRecord()
    {
        return bestRecord;
    }

}
