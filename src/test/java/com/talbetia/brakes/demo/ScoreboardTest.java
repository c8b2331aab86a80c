/*
 * Drives the online scoreboard, best-time upload and ghost download under Robolectric against an
 * in-memory ScoreServer on the port named by the brakes.server property. Before each test, the
 * SaveData and DatiUtente singletons are cleared and a fresh, empty server is started. Each test
 * seeds entries through plain HTTP posts, opens MenuScoreboard or Racing, and then waits on that
 * activity's download or upload thread before idling the main looper, so the UI updates it posted
 * take effect. Stopping and restarting the server mid-test simulates outages; a restarted server
 * holds none of the earlier entries.
 */
package com.talbetia.brakes.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.sun.net.httpserver.HttpServer;
import com.talbetia.brakes.demo.game.RaceView;
import com.talbetia.brakes.demo.game.TrackPath;
import com.talbetia.brakes.demo.game.TrackPoint;
import com.talbetia.brakes.demo.game.data.Opponent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ScoreServer;

/** The online scoreboard, best-time upload and ghosts, against the stand-in score server. */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {
    static {
        // MenuScoreboard reads brakes.server once, when its class loads in the sandbox.
        if (System.getProperty("brakes.server") == null) {
            // Binding port 0 lets the OS pick a free port, and the socket closes when the try
            // ends, so ScoreServer.start can bind that same port before each test.
            try (ServerSocket s = new ServerSocket(0)) {
                System.setProperty("brakes.server", "http://127.0.0.1:" + s.getLocalPort() + "/forbiddenbrakes/");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final int PORT = URI.create(System.getProperty("brakes.server")).getPort();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Nulling the static instance field of both singletons keeps saved state from one test,
        // such as unlocked tracks or bestTimeUploaded, from reaching the next.
        for (Class<?> c : new Class<?>[] {SaveData.class, DatiUtente.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // ScoreServer keeps entries only in memory per instance, so every test starts with empty
        // scoreboards.
        server = ScoreServer.start(PORT);
    }

    @After
    public void tearDown() {
        // Tests that restart the server reassign this field, so this stops whichever server is
        // running last.
        server.stop(0);
    }

    /** Uploads as a plain HTTP client would. */
    private static void upload(int track, String name, long time, String ghost) throws IOException {
        // Only the ghost is URL-encoded; the names used in these tests are plain letters and
        // digits.
        HttpURLConnection c = (HttpURLConnection) URI.create(MenuScoreboard.serverUrl).toURL().openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("action=UPLOAD&trackid=" + track + "&name=" + name + "&time=" + time
                + "&ghost=" + URLEncoder.encode(ghost, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Reading the response is what sends the request and waits for the answer, so the entry is
        // stored by the time this returns.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    /**
     * The join must come first so the thread's results are already posted; idling the looper then
     * runs them, while idling first would find nothing queued.
     */
    private static void settle(Thread t) throws InterruptedException {
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuScoreboard open(Intent intent) throws InterruptedException {
        // setup runs create, start and resume, which starts the first download; open waits for it.
        MenuScoreboard sb = Robolectric.buildActivity(MenuScoreboard.class, intent).setup().get();
        settle(sb.downloadThread);
        return sb;
    }

    /** Row i as "rank nickname time". */
    private static String row(MenuScoreboard sb, int i) {
        // The first three cells of a row hold rank, nickname and time text.
        TableRow r = (TableRow) ((TableLayout) sb.findViewById(R.id.scoreboardTable)).getChildAt(i);
        return ((TextView) r.getChildAt(0)).getText() + " " + ((TextView) r.getChildAt(1)).getText()
                + " " + ((TextView) r.getChildAt(2)).getText();
    }

    private static int rows(MenuScoreboard sb) {
        return ((TableLayout) sb.findViewById(R.id.scoreboardTable)).getChildCount();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks Yes; the dialog hands the click on through the main looper. */
    private static void yes(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TrackPath path(int n) {
        TrackPath p = new TrackPath();
        for (int i = 0; i < n; i++) {
            // Points step 3 along x and 1 down in y; for example, point 4 is (12, 96).
            p.addPoint(new Vector2(i * 3f, 100f - i), 1f);
        }
        return p;
    }

    @Test
    public void pagesAndTrackPicker() throws Exception {
        // Exactly two pages; the best time has four digits.
        for (int i = 0; i < 100; i++) {
            // Times fall from 60000 to 60000 - 99*550 = 5550 ms, so p99 ranks first as 5.550, and
            // 100 entries fill exactly two pages of 50.
            upload(0, "p" + i, 60000 - i * 550, "x");
        }
        upload(1, "mm", 42000, "x");
        MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Unlocking track 1 makes the track picker list two tracks instead of one.
        SaveData.getInstance(main).trackUnlocked[1] = true;
        main.findViewById(R.id.menuScoreboard).performClick();
        MenuScoreboard sb = open(shadowOf(main).getNextStartedActivity());
        assertEquals(50, rows(sb));
        assertEquals("1 p99 5.550", row(sb, 0));
        assertTrue(sb.nextButton.isEnabled());
        assertFalse(sb.prevButton.isEnabled());

        sb.nextButton.performClick();
        settle(sb.downloadThread);
        assertEquals(50, rows(sb));
        // Page two opens at rank 51, which is p49 with 60000 - 49*550 = 33050 ms.
        assertEquals("51 p49 33.050", row(sb, 0));
        assertFalse(sb.nextButton.isEnabled());
        assertTrue(sb.prevButton.isEnabled());

        sb.prevButton.performClick();
        settle(sb.downloadThread);
        // Back on page one, row 49 is rank 50: p50 at 32500 ms.
        assertEquals("50 p50 32.500", row(sb, 49));
        assertFalse(sb.prevButton.isEnabled());

        sb.findViewById(R.id.buttonTrack).performClick();
        AlertDialog picker = latest();
        assertEquals(2, picker.getListView().getAdapter().getCount());
        // Item 1 is track 1, which holds only mm's 42000 ms, so a single row and no next page.
        shadowOf(picker).clickOnItem(1);
        settle(sb.downloadThread);
        assertEquals("Montemario", sb.trackNameView.getText().toString());
        assertEquals(1, rows(sb));
        assertEquals("1 mm 42.000", row(sb, 0));
        assertFalse(sb.nextButton.isEnabled());
    }

    @Test
    public void downloadedGhostIsRacedInTheNextPracticeAndDeleted() throws Exception {
        // The ten points of this path are compared after the ghost reaches the race.
        TrackPath ghost = path(10);
        upload(0, "fast", 30000, ghost.encode());
        MenuScoreboard sb = open(null);
        ((TableLayout) sb.findViewById(R.id.scoreboardTable)).getChildAt(0).performClick();
        AlertDialog ask = latest();
        assertEquals("Do you want to download the ghost car of fast?", message(ask));
        yes(ask);
        settle(sb.downloadThread);
        // The downloaded ghost is stored as recordA0 for track 0.
        assertTrue(new File(sb.getFilesDir(), "recordA0").exists());
        AlertDialog offer = latest();
        assertEquals("Race now with your new opponent's ghost?", message(offer));
        yes(offer);

        ShadowActivity.IntentForResult started = shadowOf(sb).getNextStartedActivityForResult();
        assertEquals(MenuLoading.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("PRACTICE", started.intent.getStringExtra("tipoGara"));
        // A ghost race opens as PRACTICE with -1 laps to run.
        assertEquals(-1, started.intent.getIntExtra("giriDaFare", 0));
        // MenuLoading's LoadingThread hands these extras on to Racing unchanged.
        Intent race = new Intent(started.intent).setClass(sb, Racing.class);
        Racing racing = Robolectric.buildActivity(Racing.class, race).create().get();
        // The raced record must be the downloaded ghost; the 0.05 tolerance allows for the encode
        // and decode round trip.
        TrackPath raced = ((RaceView) racing.race).track.getActiveRecord();
        assertEquals(10, raced.points.size());
        for (int i = 0; i < 10; i++) {
            Vector2 p = ((TrackPoint) raced.points.get(i)).position;
            assertEquals(i * 3f, p.x, 0.05f);
            assertEquals(100f - i, p.y, 0.05f);
        }

        // A fresh scoreboard enables Clean while recordA0 exists; the click deletes it at once,
        // with no thread to settle.
        MenuScoreboard again = open(null);
        assertTrue(again.cleanButton.isEnabled());
        again.cleanButton.performClick();
        assertFalse(new File(sb.getFilesDir(), "recordA0").exists());
        assertFalse(again.cleanButton.isEnabled());
    }

    /**
     * Racing is only created, not laid out, so the race view is handed an 800 by 480 size
     * directly.
     */
    private static Racing practice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Racing.class)
                .putExtra("tipoGara", "PRACTICE").putExtra("track", 0).putExtra("giriDaFare", -1)
                .putExtra("car1", Opponent.PLAYER);
        Racing racing = Robolectric.buildActivity(Racing.class, intent).create().get();
        ((RaceView) racing.race).onSizeChanged(800, 480);
        return racing;
    }

    /** Back with a best time not yet uploaded, the name typed, Upload clicked. */
    private static void uploadBest(Racing racing, String name) throws InterruptedException {
        // Back with an unsent best time opens the upload dialog; its name field is the first child
        // of the upload button's parent.
        racing.onBackPressed();
        assertTrue(racing.uploadDialog.isShowing());
        ((EditText) ((ViewGroup) racing.uploadButton.getParent()).getChildAt(0)).setText(name);
        racing.uploadButton.performClick();
        settle(racing.uploadThread);
    }

    @Test
    public void practiceBestIsUploadedAfterARetryAndTheScoreboardOpensOnIt() throws Exception {
        // With the server down, the first upload attempt must fail and show the OOPS dialog.
        server.stop(0);
        Racing racing = practice();
        RaceView race = (RaceView) racing.race;
        // The player is driven until a lap sets bestTime.
        RaceDriver.driveUntil(race, () -> race.track.bestTime != 0, 20000);
        assertTrue(race.track.bestTime != 0);
        uploadBest(racing, "ace");
        assertTrue(message(latest()).startsWith("OOPS"));

        // The restarted server is empty; 54 entries at 1 to 54 ms and six at 10000001 to 10000006
        // ms put ace at rank 55, as long as the real lap is under 10000001 ms.
        server = ScoreServer.start(PORT);
        for (int i = 1; i <= 60; i++) {
            upload(0, "p" + i, i <= 54 ? i : 10000000 + i, "x");
        }
        // Yes on the OOPS dialog retries the upload against the live server.
        yes(latest());
        settle(racing.uploadThread);
        assertTrue(racing.isFinishing());
        assertTrue(SaveData.getInstance(racing).bestTimeUploaded[0]);
        MenuScoreboard sb = open(shadowOf(racing).getNextStartedActivity());
        // 61 entries put ranks 51 to 61 on page two, which is 11 rows; rank 55 is row 4, and it is
        // selected.
        assertEquals(11, rows(sb));
        assertTrue(row(sb, 4).startsWith("55 ace "));
        assertTrue(((TableLayout) sb.findViewById(R.id.scoreboardTable)).getChildAt(4).isSelected());
    }

    @Test
    public void uploadPastTheTop1000IsToldSo() throws Exception {
        // Times 1 to 1000 ms fill the top 1000, so any slower time ranks 1001 and the server
        // answers outofrange=1.
        for (int i = 1; i <= 1000; i++) {
            upload(0, "p" + i, i, "x");
        }
        // A practice best of 99.999 s, in the file TrackLoader.submitTime writes.
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the file holds the time as a long, followed by the path.
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput("record0", 0))) {
            out.writeLong(99999);
            path(4).writeTo(out);
        }
        Racing racing = practice();
        uploadBest(racing, "slow");
        // 99999 ms ranks 1001, past the top 1000.
        assertTrue(racing.outOfRange);
        open(shadowOf(racing).getNextStartedActivity());
        assertEquals("Sorry, you are not in the top 1000!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownOffersRetry() throws Exception {
        // The server is down before the scoreboard opens, so its first download fails and leaves
        // the table empty.
        server.stop(0);
        MenuScoreboard sb = open(null);
        AlertDialog retry = latest();
        assertTrue(message(retry).startsWith("OOPS"));
        assertEquals(0, rows(sb));

        server = ScoreServer.start(PORT);
        upload(0, "back", 40000, "x");
        yes(retry);
        settle(sb.downloadThread);
        assertEquals("1 back 40.000", row(sb, 0));

        // A failed Prev is retried on the page it asked for.
        for (int i = 0; i < 50; i++) {
            // These 50 times all come after back's 40000 ms, making 51 entries and two pages.
            upload(0, "p" + i, 50000 + i, "x");
        }
        sb.nextButton.performClick();
        settle(sb.downloadThread);
        // Stopping here makes Prev fail. After the restart, only back exists again, so row 0
        // reading back proves the retry fetched page one; page two would be empty.
        server.stop(0);
        sb.prevButton.performClick();
        settle(sb.downloadThread);
        server = ScoreServer.start(PORT);
        upload(0, "back", 40000, "x");
        yes(latest());
        settle(sb.downloadThread);
        assertEquals("1 back 40.000", row(sb, 0));
    }

    @Test
    public void ghostUnknownToTheServerOffersRetry() throws Exception {
        upload(0, "lost", 50000, path(4).encode());
        MenuScoreboard sb = open(null);
        // A fresh stand-in no longer holds that ghost.
        server.stop(0);
        // The restarted server has no ghosts, so fetching ghost 1 gets a 404.
        server = ScoreServer.start(PORT);
        ((TableLayout) sb.findViewById(R.id.scoreboardTable)).getChildAt(0).performClick();
        yes(latest());
        settle(sb.downloadThread);
        assertTrue(message(latest()).startsWith("OOPS"));
        // A failed ghost download leaves no recordA0 behind.
        assertFalse(new File(sb.getFilesDir(), "recordA0").exists());
    }
}
