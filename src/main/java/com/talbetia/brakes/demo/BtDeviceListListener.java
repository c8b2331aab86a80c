/*
 * Opens the device list screen when its view is clicked, starting it for a result so the chosen
 * device comes back to the BtTest activity under BtTest.REQUEST_DEVICE.
 */
package com.talbetia.brakes.demo;

import android.content.Intent;
import android.view.View;

import com.talbetia.brakes.demo.multi.DeviceListActivity;

/**
 * Lists available bluetooth devices.
 *
 */
final class BtDeviceListListener implements View.OnClickListener {
    private BtTest test;

    BtDeviceListListener(BtTest test) {
        this.test = test;
    }

    @Override
    public final void onClick(View v) {
        Intent serverIntent = new Intent(test,
                DeviceListActivity.class);
        test.startActivityForResult(serverIntent, BtTest.REQUEST_DEVICE);
    }
}
