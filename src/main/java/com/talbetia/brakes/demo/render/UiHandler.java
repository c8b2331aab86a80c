/*
 * Handler tied to a GameView; handleMessage ignores every message, so anything posted has no
 * effect.
 */
package com.talbetia.brakes.demo.render;

import android.os.Handler;
import android.os.Message;

final class UiHandler extends Handler
{
    private GameView owner;


    UiHandler(GameView owner)
    {
        this.owner = owner;
    }

    public final void handleMessage(Message msg)
    {
    }
}
