/*
 * Lets a Handler deliver messages to IVSVLPlayer: kind 0 routes to the visibility handler, any
 * other kind to the position handler, and the returned boolean tells the Handler whether the
 * message was fully handled.
 */
package com.vl.talrebex.playersdk.views.ivs;

import android.os.Handler;
import android.os.Message;

public final class IVSHandlerCallback implements Handler.Callback {
    public final int kind;
    public final IVSVLPlayer player;

    public IVSHandlerCallback(IVSVLPlayer player, int index) {
        this.kind = index;
        this.player = player;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                return IVSVLPlayer.handleVisibilityMessage(this.player, message);
            default:
                return IVSVLPlayer.handlePositionMessage(this.player, message);
        }
    }
}
