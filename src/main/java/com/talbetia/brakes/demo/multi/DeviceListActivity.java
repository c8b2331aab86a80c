/*
 * Lets the user pick a Bluetooth device and returns its address to the activity that started it.
 * onCreate fills an ArrayAdapter with the bonded devices. It then registers a receiver for
 * ACTION_FOUND and starts discovery, so found devices are appended to the same list, each row as
 * "name\naddress". A tap takes the text after the first newline as the address, returns it under
 * EXTRA_DEVICE_ADDRESS with RESULT_OK and finishes. onDestroy stops discovery and unregisters the
 * receiver.
 */
package com.talbetia.brakes.demo.multi;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists paired devices and those discovery finds; a tap returns the device's address.
 */
public class DeviceListActivity extends Activity
{
    /**
     * Key of the result extra that holds the picked device's address.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Backs the ListView and is created in onCreate, so add() and the receiver work only after
     * onCreate has run.
     */
    private ArrayAdapter<String> devices;
    // Each found device is added as "name\naddress".
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            add((BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    private void add(final BluetoothDevice device)
    {
        // The address goes after the newline so the click handler can cut it back out with
        // substring.
        devices.add(device.getName() + "\n" + device.getAddress());
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        devices = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (BluetoothDevice device : adapter.getBondedDevices())
            add(device);
        final ListView list = new ListView(this);
        list.setAdapter(devices);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id)
            {
                final String item = devices.getItem(position);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS,
                        item.substring(item.indexOf('\n') + 1)));
                finish();
            }
        });
        setContentView(list);
        // Registered before discovery starts, so every found-device broadcast has a listener.
        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        adapter.startDiscovery();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Discovery runs on the shared adapter and would go on after the activity ends, so it is
        // cancelled here; the receiver registered in onCreate is released to match.
        adapter.cancelDiscovery();
        unregisterReceiver(receiver);
    }
}
