/*
 * Binds a VLPlayer and one of its image buttons to a click, so the handler learns which button was
 * pressed as well as the clicked view. Kind 0 calls the default button handler; any other kind
 * calls the video-response button handler.
 */
package com.vl.talrebex.playersdk.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

public final class VLPlayerButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatImageButton button;
    public final VLPlayer player;

    public VLPlayerButtonClickListener(VLPlayer player, AppCompatImageButton button, int index) {
        this.kind = index;
        this.player = player;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VLPlayer.handleDefaultButtonClick(this.player, this.button, view);
                return;
            default:
                VLPlayer.onVideoResponseButtonClick(this.player, this.button, view);
                return;
        }
    }
}
