package com.talbetia.brakes.demo.multi;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * A connected peer and the socket that joins us to it.
 */
public class RemoteClient
{
    public final BluetoothDevice device;
    private final BluetoothSocket socket;

    RemoteClient(final BluetoothDevice device, final BluetoothSocket socket)
    {
        this.device = device;
        this.socket = socket;
    }
}
