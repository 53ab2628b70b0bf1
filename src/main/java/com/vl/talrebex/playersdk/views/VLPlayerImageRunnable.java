/*
 * Defers one of three VLPlayer tasks that carry a payload: building an SSE overlay from a Long,
 * setting an artwork Bitmap, or loading artwork from an ImageGist.
 */
package com.vl.talrebex.playersdk.views;

import android.graphics.Bitmap;

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ImageGist;

public final class VLPlayerImageRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final VLPlayer player;

    public VLPlayerImageRunnable(VLPlayer player, Object payload, int index) {
        this.kind = index;
        this.player = player;
        this.payload = payload;
    }

    /**
     * Shortcut for the ImageGist case: kind is fixed to 2, which run handles like any value other
     * than 0 or 1.
     */
    public VLPlayerImageRunnable(ImageGist imageGist, VLPlayer player) {
        this.kind = 2;
        this.payload = imageGist;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VLPlayerSseViewAdd.Companion.createSseOverlay(this.player, (Long) this.payload);
                return;
            case 1:
                this.player.setArtworkBitmap(this.player, (Bitmap) this.payload);
                return;
            default:
                this.player.loadArtworkBitmap((ImageGist) this.payload, this.player);
                return;
        }
    }
}
