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
        // Request code 1 tells this launch apart when its result returns to BtTest.
        test.startActivityForResult(serverIntent, 1);
    }
}
