/*
 * Runs one deferred VLPlaybackControlView action picked by kind, so a single Runnable type can be
 * posted for progress updates, hiding the controls, repeating seek forward or rewind, and hiding
 * the two seek animations.
 */
package com.vl.talrebex.playersdk.views;

public final class PlaybackControlRunnable implements Runnable {
    public final int kind;
    public final VLPlaybackControlView view;

    public PlaybackControlRunnable(VLPlaybackControlView view, int index) {
        this.kind = index;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 each select a named action; 5 and any value outside 0 to 5 hide the rewind
        // animation rather than failing.
        switch (this.kind) {
            case 0:
                VLPlaybackControlView.invokeUpdateProgressAction(this.view);
                break;
            case 1:
                VLPlaybackControlView.invokeHideAction(this.view);
                break;
            case 2:
                VLPlaybackControlView.invokeSeekFastForwardRunnable(this.view);
                break;
            case 3:
                VLPlaybackControlView.invokeSeekRewindRunnable(this.view);
                break;
            case 4:
                VLPlaybackControlView.invokeHideFastForwardAnimation(this.view);
                break;
            default:
                VLPlaybackControlView.invokeHideRewindAnimation(this.view);
                break;
        }
    }
}
