/*
 * Gives the full audio player's eight control buttons a single listener type, with kind picking
 * the static VLAudioPlayer handler that receives the player and the clicked view.
 */
package com.vl.talrebex.playersdk.views.audio;

import android.view.View;

public final class VLAudioPlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final VLAudioPlayer player;

    public VLAudioPlayerClickListener(VLAudioPlayer player, int index) {
        this.kind = index;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 6 cover close, minimize, play/pause, forward, rewind, next and previous; 7
        // and any unlisted value open casting, so a wrong kind on a button triggers the cast
        // action rather than an error.
        switch (this.kind) {
            case 0:
                VLAudioPlayer.onCloseClick(this.player, view);
                return;
            case 1:
                VLAudioPlayer.onMinimizeClick(this.player, view);
                return;
            case 2:
                VLAudioPlayer.onPlayPauseClick(this.player, view);
                return;
            case 3:
                VLAudioPlayer.onForwardClick(this.player, view);
                return;
            case 4:
                VLAudioPlayer.onRewindClick(this.player, view);
                return;
            case 5:
                VLAudioPlayer.onNextClick(this.player, view);
                return;
            case 6:
                VLAudioPlayer.onPreviousClick(this.player, view);
                return;
            default:
                VLAudioPlayer.onCastClick(this.player, view);
                return;
        }
    }
}
