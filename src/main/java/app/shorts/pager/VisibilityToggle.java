/*
 * A callback that writes the captured visible value into visibleState. When showing, it also calls
 * onHide at once unless autoHide is set.
 */
package app.shorts.pager;

import app.common.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class VisibilityToggle implements Function0 {

    public final boolean $autoHide;
    public final Function0 $onHide;
    public final boolean $visible;
    public final MutableState<Boolean> $visibleState;

    public VisibilityToggle(boolean visible, boolean autoHide, Function0 onHide, MutableState<Boolean> visibleState) {
        this.$visible = visible;
        this.$autoHide = autoHide;
        this.$onHide = onHide;
        this.$visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        boolean z = this.$visible;
        MutableState<Boolean> mutableState = this.$visibleState;
        // Each value is read when the object is built, so later changes to the caller's visible
        // flag do not affect this instance.
        if (z) {
            mutableState.setValue(Boolean.TRUE);
            // With visible true and autoHide false, onHide runs right after the state becomes
            // true. Hiding never calls it.
            if (!this.$autoHide) {
                this.$onHide.invoke();
            }
        } else {
            mutableState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
