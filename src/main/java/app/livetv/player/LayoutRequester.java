/*
 * Runnable that calls requestLayout on the FrameLayout it captured, so a relayout can be handed to
 * anything that accepts a Runnable and happens when that caller runs it.
 */
package app.livetv.player;

import android.widget.FrameLayout;

public final class LayoutRequester implements Runnable {
    public final int mode;
    public final FrameLayout layout;

    public LayoutRequester(FrameLayout frameLayout, int mode) {
        this.mode = mode;
        this.layout = frameLayout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.layout.requestLayout();
                return;
            default:
                this.layout.requestLayout();
                return;
        }
    }
}
