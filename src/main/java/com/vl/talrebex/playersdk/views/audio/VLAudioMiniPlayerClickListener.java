/*
 * Maps clicks on the audio mini player to its handlers by kind: 0 toggles play and pause, 1
 * closes, and any other value, including 2, expands it. Each handler receives the player and the
 * clicked view.
 */
package com.vl.talrebex.playersdk.views.audio;

import android.view.View;

public final class VLAudioMiniPlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final VLAudioMiniPlayer player;

    public VLAudioMiniPlayerClickListener(VLAudioMiniPlayer player, int index) {
        this.kind = index;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VLAudioMiniPlayer.onPlayPauseClick(this.player, view);
                return;
            case 1:
                VLAudioMiniPlayer.onCloseClick(this.player, view);
                return;
            default:
                VLAudioMiniPlayer.onExpandClick(this.player, view);
                return;
        }
    }
}
