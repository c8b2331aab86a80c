/*
 * Gives one button two roles, with test.server as the shared state. While it is null, a click asks
 * the system to make the device discoverable if it is not already, creates and starts a BtServer,
 * then relabels the button. Once it is set, each click starts the race. Errors from either step
 * appear as long toasts with the message and stack trace.
 */
package com.talbetia.brakes.demo;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.talbetia.brakes.demo.game.VecMath;
import com.talbetia.brakes.demo.multi.BtServer;

import java.io.IOException;

/**
 * Starts a bluetooth server on the first click and the race on later clicks.
 *
 */
final class BtServerClickListener implements View.OnClickListener {
    private BtTest test;
    private final Button button;

    BtServerClickListener(BtTest test, Button button) {
        this.test = test;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        if (test.server == null) {
            // The discoverable request goes through startActivity and is not awaited, so the
            // server starts at once whether or not the user accepts.
            if (BluetoothAdapter.getDefaultAdapter().getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                Intent discoverableIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                // The duration extra is in seconds, so 300 asks for five minutes of
                // discoverability.
                discoverableIntent.putExtra(
                        BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                test.startActivity(discoverableIntent);
            }

            // If startServer throws, the server is dropped again, so the next click retries it.
            test.server = new BtServer(test,
                    BluetoothAdapter.getDefaultAdapter(), test
                    .getApplicationContext());

            try {
                test.server.startServer();
            } catch (IOException e) {
                Toast.makeText(test,
                        "ERR: " + e.getMessage() + "\n"
                                + VecMath.stackTraceToString(e), Toast.LENGTH_LONG)
                        .show();
                test.server = null;
                return;
            }

            Toast.makeText(test, "Server started", Toast.LENGTH_LONG).show();
            // test.server is now non-null, so the next click takes the race branch that matches
            // this label.
            button.setText("Start Race");
        } else {
            try {
                // A failed start leaves test.server set, so the button keeps its race role and a
                // later click tries the race again.
                BtTest.startRace(test);
            } catch (Exception e) {
                Toast.makeText(test,
                        "STR: " + e.getMessage() + "\n"
                                + VecMath.stackTraceToString(e), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
