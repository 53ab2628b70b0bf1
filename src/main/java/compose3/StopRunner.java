/*
 * Disables a stored back callback when dispatch runs. Variant 0 turns off an OnBackCallback's
 * controller and pipeline directly. Any other variant goes through
 * BackDispatcher.updateEnabled(false), which can also cancel that dispatcher's run.
 */
package compose3;

import O0.ComposeOwner;
import bm.BackCallbackBase;
import e.BackHandlerController;
import e.BackHandlerPipeline;

public final class StopRunner {

    public final int variant;
    public final BackCallbackBase callback;

    public StopRunner(ComposeOwner composeOwner, BackCallbackBase backCallbackBase, int variant) {
        this.variant = variant;
        this.callback = backCallbackBase;
    }

    public final void dispatch() {
        switch (variant) {
            case 0: {
                // Variant 0 must be paired with an OnBackCallback, and other variants with a
                // BackDispatcher; otherwise dispatch throws ClassCastException.
                BackCallbackBase backCallbackBase = (OnBackCallback) this.callback;
                ((BackHandlerController) backCallbackBase.controller).setEnabled(false);
                ((BackHandlerPipeline) backCallbackBase.pipeline).setEnabled(false);
                return;
            }
            default: {
                ((BackDispatcher) this.callback).updateEnabled(false);
                return;
            }
        }
    }
}
