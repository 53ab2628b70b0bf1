package app.picker;

import android.animation.AnimatorListenerAdapter;

/**
 * The listener of a comment dialog's backdrop fade-out (kind 3 the actions sheet, 5 the reply
 * dialog); the sheet's own slide-out (SheetDismissListener) dismisses the dialog, so the fade
 * needs nothing at its end.
 */
public final class DismissListener extends AnimatorListenerAdapter {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }
}
