/*
 * Robolectric tests of the championship flow through the app's activities: choosing a cup, running
 * its races, awarding points, finishing and unlocking. Race results are injected as activity
 * results whose intent action is the finishing order joined with '#'. The tests read the standings
 * back from the ranking table and from Championship.load. The static SaveData and DatiUtente
 * instances are cleared before each test, so each test starts from freshly loaded progress.
 */
package com.talbetia.brakes.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talbetia.brakes.demo.game.Championship;
import com.talbetia.brakes.demo.game.data.Cup;
import com.talbetia.brakes.demo.game.data.Opponent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The championship: cups, races, points, finish and victory, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ChampionshipTest {
    /**
     * Cup 0's cars in start order, car1 to car5; joined with '#', the same array is also the
     * finishing order that wins every race for the player.
     */
    private static final String[] CUP0 = {"Player", "McTracy", "Handerson", "Fittopaldo", "Mastell"};

    @Before
    public void resetSingletons() throws Exception {
        // SaveData and DatiUtente keep a static instance; the sandbox's class loader outlives a test.
        for (Class<?> c : new Class<?>[] {SaveData.class, DatiUtente.class}) {
            // Each class keeps its singleton in a private static field named instance; setting it
            // to null makes the next getInstance build it anew.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Checks that the activity most recently started by from is of the given type, then builds
     * that activity from its intent and takes it through setup.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Renders the ranking table as "pilot time" pairs, row by row, joined by commas, e.g. "Player
     * 0,McTracy 0" for two rows.
     */
    private static String table(Activity a) {
        TableLayout t = a.findViewById(R.id.rankingTable);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < t.getChildCount(); i++) {
            View row = t.getChildAt(i);
            s.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.chartPilot)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.chartTime)).getText());
        }
        return s.toString();
    }

    /**
     * Taps the gallery item at position cup, passing the same number as its id.
     */
    private static void tap(MenuChooseChampionship chooser, int cup) {
        ((Gallery) chooser.findViewById(R.id.galleryChampionship)).performItemClick(null, cup, cup);
    }

    /**
     * Clicks start and returns the intent started for a result; the race must be started with
     * request code 0.
     */
    private static Intent startRace(MenuChampionshipRecap recap) {
        recap.findViewById(R.id.menuStartNextRace).performClick();
        ShadowActivity.IntentForResult started = shadowOf(recap).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        return started.intent;
    }

    /**
     * Saves a fresh cup-0 championship and opens the recap screen on it.
     */
    private static MenuChampionshipRecap recapOfNewCup0() {
        new Championship(Cup.CUPS[0]).save(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MenuChampionshipRecap.class).setup().get();
    }

    @Test
    public void cup0FromMainMenuToVictory() throws Exception {
        MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
        main.findViewById(R.id.menuChampionship).performClick();
        MenuChampionship menu = next(main, MenuChampionship.class);
        assertFalse(menu.findViewById(R.id.menuChampionshipContinue).isEnabled());
        menu.findViewById(R.id.menuChampionshipNew).performClick();
        assertTrue(menu.isFinishing());
        MenuChooseChampionship chooser = next(menu, MenuChooseChampionship.class);
        // Runs the pending main-looper tasks before the cup texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First steps", text(chooser, R.id.championshipName));
        assertEquals("BEGINNER", text(chooser, R.id.championshipType));
        assertEquals(Cup.CUPS[0].description, text(chooser, R.id.championshipDesc));

        tap(chooser, 0);
        MenuChampionshipRecap recap = next(chooser, MenuChampionshipRecap.class);
        assertEquals("Player 0,McTracy 0,Handerson 0,Fittopaldo 0,Mastell 0", table(recap));
        Cup cup = Cup.CUPS[0];
        // One result per track: four races, each starting MenuLoading for a three-lap championship
        // race with the same five cars.
        for (int race = 0; race < cup.tracks.length; race++) {
            assertEquals("Race " + (race + 1) + " of 4", text(recap, R.id.raceNum));
            Intent started = startRace(recap);
            assertEquals(MenuLoading.class.getName(), started.getComponent().getClassName());
            assertEquals("CHAMPIONSHIP", started.getStringExtra("tipoGara"));
            assertEquals(cup.tracks[race].index, started.getIntExtra("track", -1));
            assertEquals(3, started.getIntExtra("giriDaFare", -1));
            for (int car = 0; car < 5; car++) {
                assertEquals(CUP0[car], ((Opponent) started.getSerializableExtra("car" + (car + 1))).name);
            }
            // The player wins each race, with the others in CUP0 order; after the fourth result
            // the recap finishes and starts the finish screen.
            shadowOf(recap).receiveResult(started, Activity.RESULT_OK, new Intent(String.join("#", CUP0)));
        }
        assertTrue(recap.isFinishing());

        MenuChampionshipFinish finish = next(recap, MenuChampionshipFinish.class);
        // Four races in the same order at 10, 6, 3 and 1 points per place give 40, 24, 12, 4 and
        // 0.
        assertEquals("Player 40,McTracy 24,Handerson 12,Fittopaldo 4,Mastell 0", table(finish));
        finish.findViewById(R.id.menuChampionshipExit).performClick();
        assertTrue(finish.isFinishing());
        // Exiting removes the saved championship.
        assertNull(Championship.load(finish));
        // The unlocks are saved where the choosers read them, and outlive a restart.
        resetSingletons();
        assertTrue(SaveData.getInstance(finish).trackUnlocked[1]);
        assertTrue(SaveData.getInstance(finish).completedCups[0]);

        MenuChampionshipVictory victory = next(finish, MenuChampionshipVictory.class);
        // Winning cup 0 unlocks track 1, named Montemario.
        assertEquals(1, victory.getIntent().getIntExtra("track", -1));
        assertEquals("Montemario", text(victory, R.id.trackName));
        victory.findViewById(R.id.menuContinue).performClick();
        assertTrue(victory.isFinishing());
    }

    @Test
    public void abortedRaceAddsNothingAndPointsGoToTopFour() {
        MenuChampionshipRecap recap = recapOfNewCup0();
        Intent started = startRace(recap);
        // A cancelled race with no result intent only toasts and leaves the race count unchanged.
        shadowOf(recap).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("Race aborted", ShadowToast.getTextOfLatestToast());
        assertEquals("Race 1 of 4", text(recap, R.id.raceNum));

        started = startRace(recap);
        shadowOf(recap).receiveResult(started, Activity.RESULT_OK, new Intent("Handerson#Player#Mastell#Fittopaldo"));
        // Places one to four score 10, 6, 3 and 1, so fifth-placed McTracy stays at 0 and is
        // listed last.
        assertEquals("Handerson 10,Player 6,Mastell 3,Fittopaldo 1,McTracy 0", table(recap));
        assertEquals("Race 2 of 4", text(recap, R.id.raceNum));
        assertEquals(1, Championship.load(recap).racesCompleted);
    }

    @Test
    public void onlyCompletedCupsAndTheOneAfterArePlayable() {
        MenuChooseChampionship chooser = Robolectric.buildActivity(MenuChooseChampionship.class).setup().get();
        tap(chooser, 1);
        // Cup 1 is locked while cup 0 is not completed: a toast only, no activity started and no
        // championship saved.
        assertEquals("This track is locked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertNull(Championship.load(chooser));

        SaveData.getInstance(chooser).completedCups[0] = true;
        tap(chooser, 2);
        // Cup 2 stays locked after cup 0 is completed, so a second toast is counted.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        tap(chooser, 1);
        next(chooser, MenuChampionshipRecap.class);
        // Cup 1 is now playable, and the championship saved for it records circuitIndex 1.
        assertEquals(1, Championship.load(chooser).circuitIndex);
    }

    @Test
    public void newOverASavedChampionshipAsksFirst() {
        new Championship(Cup.CUPS[0]).save(RuntimeEnvironment.getApplication());
        MenuChampionship menu = Robolectric.buildActivity(MenuChampionship.class).setup().get();
        // With a championship saved, Continue opens its recap and closes the menu.
        menu.findViewById(R.id.menuChampionshipContinue).performClick();
        next(menu, MenuChampionshipRecap.class);
        assertTrue(menu.isFinishing());

        menu = Robolectric.buildActivity(MenuChampionship.class).setup().get();
        menu.findViewById(R.id.menuChampionshipNew).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining keeps the saved championship and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotNull(Championship.load(menu));
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.menuChampionshipNew).performClick();
        assertTrue(dialog.isShowing());
        // Confirming deletes the saved championship and goes on to the cup chooser.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Championship.load(menu));
        next(menu, MenuChooseChampionship.class);
        assertTrue(menu.isFinishing());
    }
}
