/*
 * Reads a State<Boolean> once, at construction, so later changes to the state are not reflected in
 * enabled.
 */
package app.ui.form;

import androidx.compose.runtime.State;

public final class BooleanStateHolder {
    public final boolean enabled;

    public BooleanStateHolder(State<Boolean> state) {
        this.enabled = ((Boolean) state.getValue()).booleanValue();
    }
}
