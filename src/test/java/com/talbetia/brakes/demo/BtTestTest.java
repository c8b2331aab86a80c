/*
 * Robolectric tests of the Bluetooth menu activity BtTest, driven through button clicks and the
 * framework's shadows. The first test walks the whole path. Starting the server toasts and asks
 * for discoverability. A simulated peer connection on the server socket reaches the main looper
 * and is toasted. The client button opens DeviceListActivity, and its tapped row comes back as the
 * activity result. A second server click launches a race. The second test makes listening fail
 * through the ShadowRadio shadow and checks that only the error toast appears.
 */
package com.talbetia.brakes.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.multi.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BtTestTest
{
    /**
     * Robolectric's adapter never fails to listen; this one (named in robolectric.properties) can
     * be told to, as a device whose radio is off does.
     */
    @Implements(BluetoothAdapter.class)
    public static class ShadowRadio extends ShadowBluetoothAdapter
    {
        /**
         * Null means listening works as usual; a test sets it so the next listen call throws this
         * exception.
         */
        IOException listenFailure;

        @Implementation
        @Override
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid)
                throws IOException
        {
            if (listenFailure != null)
                throw listenFailure;
            return super.listenUsingRfcommWithServiceRecord(name, uuid);
        }
    }

    @Test
    public void serverTakesClientConnectsAndStartsRace()
    {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice peer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peer).setName("Peer");
        // Bonded devices fill DeviceListActivity's list, so the peer becomes its row 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
        final BtTest test = Robolectric.buildActivity(BtTest.class).setup().get();
        final ShadowActivity shell = shadowOf(test);
        final Button serverButton = test.findViewById(R.id.menuDoServer);

        serverButton.performClick();
        assertEquals("Server started", ShadowToast.getTextOfLatestToast());
        // After starting, the same button is relabelled and becomes the race trigger clicked at
        // the end of the test.
        assertEquals("Start Race", serverButton.getText().toString());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE,
                shell.getNextStartedActivity().getAction());

        // A client joins: the accepting thread hands it to the main looper.
        final BluetoothServerSocket socket = ReflectionHelpers.getField(test.server, "serverSocket");
        // The accepting thread posts to the main looper, so the test drives that looper by hand:
        // idle, connect the peer, wait up to 5000 ms for the posted task, then idle again to run
        // it.
        final ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        main.idle();
        shadowOf(socket).deviceConnected(peer);
        main.poll(5000);
        main.idle();
        assertEquals("New client Peer, we are now in 2", ShadowToast.getTextOfLatestToast());

        // The client button lists the paired device; picking it connects.
        test.findViewById(R.id.menuDoClient).performClick();
        final Intent pick = shell.getNextStartedActivityForResult().intent;
        final DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick)
                .setup().get();
        final ListView rows = (ListView)((ViewGroup)list.findViewById(android.R.id.content))
                .getChildAt(0);
        // Row 0 is the bonded peer; clicking it sets RESULT_OK with its address and finishes the
        // picker.
        rows.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The picker's result intent is handed back to BtTest as if the framework had returned it.
        shell.receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Connected to server, wait 00:11:22:33:44:55 Peer",
                ShadowToast.getTextOfLatestToast());

        // The second server click starts a single race on the first track.
        serverButton.performClick();
        final Intent race = shell.getNextStartedActivity();
        assertEquals(MenuLoading.class.getName(), race.getComponent().getClassName());
        assertEquals("SINGLE_RACE", race.getStringExtra("tipoGara"));
        assertEquals(0, race.getIntExtra("track", -1));
        assertEquals(3, race.getIntExtra("giriDaFare", -1));
        // car1 is the player and car5 the fourth opponent, both checked by identity.
        assertSame(Opponent.PLAYER, race.getSerializableExtra("car1"));
        assertSame(Opponent.OPPONENTS[3], race.getSerializableExtra("car5"));
    }
    @Test
    public void serverThatCannotListenIsToasted()
    {
        ((ShadowRadio)Shadow.extract(BluetoothAdapter.getDefaultAdapter())).listenFailure =
                new IOException("radio off");
        final BtTest test = Robolectric.buildActivity(BtTest.class).setup().get();
        test.findViewById(R.id.menuDoServer).performClick();
        // Only the failure is toasted; "Server started" no longer follows it.
        assertEquals(1, ShadowToast.shownToastCount());
        // The first shown toast's text is read through its shadow; it must start with the
        // exception's message and a newline.
        final String error = ReflectionHelpers.getField(shadowOf(
                shadowOf(test.getApplication()).getShownToasts().get(0)), "text");
        assertTrue(error, error.startsWith("ERR: radio off\n"));
    }
}
