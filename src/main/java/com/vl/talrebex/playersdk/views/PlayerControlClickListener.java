/*
 * Sends a click either to the live handler of a VLPlaybackControlView or to the back-button
 * handler of a VLPlayerActivity, depending on kind. The target is stored as a KeyEvent.Callback, a
 * type both views and activities implement, and cast only at click time.
 */
package com.vl.talrebex.playersdk.views;

import android.view.KeyEvent;
import android.view.View;

import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public PlayerControlClickListener(KeyEvent.Callback callback, int index) {
        this.kind = index;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VLPlaybackControlView.invokeLiveClickHandler((VLPlaybackControlView) this.target, view);
                break;
            default:
                VLPlayer.onBackButtonClick((VLPlayerActivity) this.target, view);
                break;
        }
    }
}
