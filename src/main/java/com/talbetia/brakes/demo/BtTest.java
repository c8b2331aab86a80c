/*
 * Bluetooth test screen with two buttons, one wired to BtServerClickListener and one to
 * BtDeviceListListener. On the client side, a device chosen in DeviceListActivity comes back to
 * onActivityResult under REQUEST_DEVICE, and its address is used to build a BtClient. On the
 * server side, showClients starts the BtServer and lists the clients it holds, and onClientJoined
 * reports each new client through the ClientListener callback. startRace builds a fixed
 * single-race launch for MenuLoading, and outcomes are shown as long Toasts.
 */
package com.talbetia.brakes.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.GameMode;
import com.talbetia.brakes.demo.game.data.Opponent;
import com.talbetia.brakes.demo.multi.BtClient;
import com.talbetia.brakes.demo.multi.BtServer;
import com.talbetia.brakes.demo.multi.ClientListener;
import com.talbetia.brakes.demo.multi.DeviceListActivity;
import com.talbetia.brakes.demo.multi.RemoteClient;

import java.io.IOException;

/**
 * Bluetooth test app shell.
 */
public class BtTest extends Activity implements ClientListener
{
    // Intent request codes
    static final int REQUEST_DEVICE = 1;
    // Bluetooth server and client
    BtServer server = null;
    /**
     * Replaced only when the BtClient constructor returns; a failed attempt leaves the earlier
     * value, which is null at first.
     */
    private BtClient client = null;
    /**
     * Start server and list clients (if any).
     */
    private void showClients()
    {
        // Any exception from starting the server or reading its clients is shown with the prefix
        // "ERRs: ".
        try
        {
            server.startServer();
            String info = "Clients:\n";
            // Adds one line per client as "name - address"; with no clients the Toast shows only
            // the "Clients:" header.
            for (RemoteClient rc : server.getClients())
                info += rc.device.getName() + " - " + rc.device.getAddress() + "\n";
            Toast.makeText(this, info, Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Toast.makeText(this, "ERRs: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Ask for device discoverability. 
     */
    private void requestDiscoverable()
    {
        if (BluetoothAdapter.getDefaultAdapter().getScanMode() != 
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
        {
            // Asked only when the adapter is not already connectable and discoverable. The extra
            // requests 300 seconds, and startActivity means no result comes back here.
            Intent discoverableIntent = new
                    Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }
    /**
     * Notify that a new client joined.
     */
    @Override
    public final void onClientJoined(final RemoteClient client)
    {
        // The total shown is the server's client count plus one, so two connected clients read "we
        // are now in 3".
        Toast.makeText(this, "New client " + client.device.getName() + 
                ", we are now in " + (server.getClientCount() + 1), Toast.LENGTH_LONG).show();
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, 
            final Intent data)
    {
        switch (requestCode)
        {
            // When DeviceListActivity returns with a device to connect
            case REQUEST_DEVICE:
                // A cancelled device list, or any request code other than REQUEST_DEVICE, changes
                // nothing.
                if (resultCode == Activity.RESULT_OK)
                {
                    final String address = data.getExtras().
                            getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    try
                    {
                        // An IOException from the BtClient constructor is shown with the prefix
                        // "ERRx: " and leaves client unchanged.
                        client = new BtClient(address, 
                                BluetoothAdapter.getDefaultAdapter());
                        Toast.makeText(this, "Connected to server, wait " + 
                                address + " " + client.remote.device.getName(), 
                                Toast.LENGTH_LONG).show();
                    }
                    catch (IOException e)
                    {
                        Toast.makeText(this, "ERRx: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
    /**
     * Start a single race on the first track against the four default opponents.
     */
    static void startRace(final BtTest test)
    {
        // Extras are read by string key, so renaming one changes what the launched activity
        // receives; car1 is the player and car2 to car5 are the first four entries of
        // Opponent.OPPONENTS.
        final Intent intent = new Intent(test, MenuLoading.class);
        intent.putExtra("tipoGara", GameMode.SINGLE_RACE.toString());
        intent.putExtra("track", 0);
        intent.putExtra("giriDaFare", 3);
        intent.putExtra("car1", Opponent.PLAYER);
        intent.putExtra("car2", Opponent.OPPONENTS[0]);
        intent.putExtra("car3", Opponent.OPPONENTS[1]);
        intent.putExtra("car4", Opponent.OPPONENTS[2]);
        intent.putExtra("car5", Opponent.OPPONENTS[3]);
        test.startActivity(intent);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_select);
        final Button sButton = (Button)findViewById(R.id.menuDoServer);
        final Button cButton = (Button)findViewById(R.id.menuDoClient);
        sButton.setOnClickListener(new BtServerClickListener(this, sButton));
        cButton.setOnClickListener(new BtDeviceListListener(this));
    }
}
