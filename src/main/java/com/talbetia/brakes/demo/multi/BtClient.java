package com.talbetia.brakes.demo.multi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * Bluetooth client: connects to the server at an address.
 */
public class BtClient
{
    /** The server we are connected to. */
    public final RemoteClient remote;

    public BtClient(final String address, final BluetoothAdapter adapter) throws IOException
    {
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        final BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
                BtServer.SERVICE_UUID);
        socket.connect();
        remote = new RemoteClient(device, socket);
    }
}
