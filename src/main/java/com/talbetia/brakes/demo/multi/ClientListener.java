package com.talbetia.brakes.demo.multi;

/**
 * Told by the server when a client joins.
 */
public interface ClientListener
{
    void onClientJoined(RemoteClient client);
}
