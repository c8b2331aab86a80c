package com.talbetia.brakes.demo.multi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth server: accepts clients on its own thread and tells the listener of each one on the
 * main thread.
 */
public class BtServer
{
    /** The service both server and clients use. */
    static final UUID SERVICE_UUID = UUID.fromString("7dfbb08b-9af6-42f8-a9a9-c1c8f84f2651");
    private final ClientListener listener;
    private final BluetoothAdapter adapter;
    private final Handler handler;
    // Touched only on the main thread.
    private final List<RemoteClient> clients = new ArrayList<RemoteClient>();
    private BluetoothServerSocket serverSocket;

    public BtServer(final ClientListener listener, final BluetoothAdapter adapter,
            final Context context)
    {
        this.listener = listener;
        this.adapter = adapter;
        handler = new Handler(context.getMainLooper());
    }
    /**
     * Listen for clients; the accepting thread ends when the socket fails or closes.
     */
    public void startServer() throws IOException
    {
        serverSocket = adapter.listenUsingRfcommWithServiceRecord("Brakes", SERVICE_UUID);
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    while (true)
                    {
                        final BluetoothSocket socket = serverSocket.accept();
                        final RemoteClient client = new RemoteClient(socket.getRemoteDevice(),
                                socket);
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                clients.add(client);
                                listener.onClientJoined(client);
                            }
                        });
                    }
                }
                catch (IOException e)
                {
                    // Socket closed: no more clients.
                }
            }
        }.start();
    }
    public List<RemoteClient> getClients()
    {
        return clients;
    }
    public int getClientCount()
    {
        return clients.size();
    }
}
