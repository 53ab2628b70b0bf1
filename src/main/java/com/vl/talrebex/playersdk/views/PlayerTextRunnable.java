/*
 * Runs one of two deferred VLPlayer tasks: kind 0 focuses a heading text view, and any other kind
 * passes a NodeFactory to runOnMain2, with the target cast only when run.
 */
package com.vl.talrebex.playersdk.views;

import androidx.appcompat.widget.AppCompatTextView;

public final class PlayerTextRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PlayerTextRunnable(Object target, int index) {
        this.kind = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VLPlayer.focusHeadingText((AppCompatTextView) this.target);
                return;
            default:
                VLPlayer.runOnMain2((nodes.NodeFactory) this.target);
                return;
        }
    }
}
