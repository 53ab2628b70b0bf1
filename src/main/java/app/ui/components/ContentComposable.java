/*
 * Function2 that redraws the alert dialog: each invoke takes the Composer from its first argument
 * and calls AlertDialogKt.alertDialog with the ten captured dialog values and content, followed by
 * the composer, two flag words rebuilt from changedFlags and defaultFlags, and the unchanged
 * stateMask.
 */
package app.ui.components;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ContentComposable implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final boolean dismissible;
    public final String title;
    public final String message;
    public final String confirmLabel;
    public final String dismissLabel;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final long enterDuration;
    public final long exitDuration;
    public final ComposableLambda content;
    /**
     * changedFlags and defaultFlags stay as given; invoke recomputes the adjusted words on every
     * call rather than storing them.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int stateMask;

    /**
     * Two booleans, four Strings, two Function0 values and two longs sit next to each other;
     * swapping two of the same type still compiles.
     */
    public ContentComposable(boolean visible,
                     boolean dismissible,
                     String title,
                     String message,
                     String confirmLabel,
                     String dismissLabel,
                     Function0 onConfirm,
                     Function0 onDismiss,
                     long enterDuration,
                     long exitDuration,
                     ComposableLambda content,
                     int changedFlags,
                     int defaultFlags,
                     int stateMask) {
        this.visible = visible;
        this.dismissible = dismissible;
        this.title = title;
        this.message = message;
        this.confirmLabel = confirmLabel;
        this.dismissLabel = dismissLabel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.enterDuration = enterDuration;
        this.exitDuration = exitDuration;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.stateMask = stateMask;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = ((Integer) object2).intValue();
        // Bit 0 is forced on before updateChangedFlags, so a stored value of 6 is passed in as 7
        // and a stored 7 stays 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // defaultFlags gets no forced bit; it goes through updateChangedFlags as stored.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        ComposableLambda content = this.content;
        int stateMask = this.stateMask;
        // Arguments keep constructor order, with composer placed between content and the two flag
        // words; alertDialog's parameter order has to match this list.
        AlertDialogKt.alertDialog(visible, dismissible, title, message, confirmLabel, dismissLabel, onConfirm, onDismiss, enterDuration, exitDuration, content, composer, updateChangedFlags, updateChangedFlags2, stateMask);
        return Unit.INSTANCE;
    }
}
