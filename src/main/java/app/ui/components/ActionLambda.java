/*
 * Zero-argument function whose behaviour is fixed by mode at construction: modes 0 and 1 run
 * action only when enabled is true and return Unit, and every other mode returns what
 * ContextMenuUiKt.d gives for enabled and action.
 */
package app.ui.components;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;

public final class ActionLambda implements Function0 {
    public final int mode;
    public final boolean enabled;
    public final Function0 action;

    public ActionLambda(boolean enabled, Function0 action, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                if (enabled) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (enabled) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            // Here enabled is not checked first; both values go to ContextMenuUiKt.d as stored.
            default:
                return ContextMenuUiKt.d(enabled, action);
        }
    }
}
