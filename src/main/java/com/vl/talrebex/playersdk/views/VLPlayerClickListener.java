/*
 * Gives nine VLPlayer click handlers a single listener type, each picked by kind and passed the
 * player plus the clicked view; the listener holds no other state.
 */
package com.vl.talrebex.playersdk.views;

import android.view.View;

public final class VLPlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final VLPlayer player;

    public VLPlayerClickListener(VLPlayer player, int index) {
        this.kind = index;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 7 map one-to-one to handlers; 8 and any other value fall to
        // showTvControlView, so an unlisted kind still shows the TV control view instead of
        // failing. Kinds 4 and 5 reach two separate settings handlers.
        switch (this.kind) {
            case 0:
                VLPlayer.onTvControlShowClick(this.player, view);
                return;
            case 1:
                VLPlayer.onTvControlHideClick(this.player, view);
                return;
            case 2:
                VLPlayer.onVideoResponseClick(this.player, view);
                return;
            case 3:
                VLPlayer.handleVideoResponseClick(this.player, view);
                return;
            case 4:
                VLPlayer.onSettingButtonClicked(this.player, view);
                return;
            case 5:
                VLPlayer.onSettingButtonClick(this.player, view);
                return;
            case 6:
                VLPlayer.onTvControlToggleClick(this.player, view);
                return;
            case 7:
                VLPlayer.onTvControlTapClick(this.player, view);
                return;
            default:
                VLPlayer.showTvControlView(this.player, view);
                return;
        }
    }
}
