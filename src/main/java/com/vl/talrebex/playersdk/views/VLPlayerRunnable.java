/*
 * Defers one of two VLPlayer tasks chosen by kind: kind 0 lays out the SSE overlay, and any other
 * value hides the error view.
 */
package com.vl.talrebex.playersdk.views;

public final class VLPlayerRunnable implements Runnable {
    public final int kind;
    public final VLPlayer player;

    public VLPlayerRunnable(VLPlayer player, int index) {
        this.kind = index;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VLPlayerSseViewAdd.Companion.layoutSseOverlay(this.player);
                return;
            default:
                VLPlayerShowErrorThread.Companion.hideErrorView(this.player);
                return;
        }
    }
}
