/*
 * Wraps a single VLPlayer reference, fixed at construction, with no behaviour of its own.
 */
package com.vl.talrebex.playersdk.views;

public final class VLPlayerHolder {
    public final VLPlayer player;

    public VLPlayerHolder(VLPlayer player) {
        this.player = player;
    }
}
