package app.ui.components;

import Hm.B;

import app.compose.core.NodeFactory;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;

/**
 * Modes 0 and 1 run action only when enabled and return the same value. Any other mode hands both
 * values to ContextMenuUiKt.d and returns its result.
 */
public final class ActionLambda implements NodeFactory {
    public final int mode;
    public final boolean enabled;
    public final NodeFactory action;

    public ActionLambda(boolean enabled, NodeFactory action, int mode) {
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
                return B.a;
            case 1:
                if (enabled) {
                    action.invoke();
                }
                return B.a;
            default:
                return ContextMenuUiKt.d(enabled, action);
        }
    }
}
