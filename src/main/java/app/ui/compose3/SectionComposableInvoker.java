/*
 * Restarts VodCommentsSheetLayoutKt.snapCommentsSheetLayout with eight captured arguments and the
 * stored changed flags. Bit 0 of the flags is set before they go through updateChangedFlags, and
 * the call returns Unit.INSTANCE.
 */
package app.ui.compose3;

import kotlin.Unit;

import app.sheet.SnapBottomSheetState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class SectionComposableInvoker implements Function2 {
    public final SnapBottomSheetState $state;
    public final float $roundTop;
    public final boolean $enabled;
    public final boolean $expanded;
    public final Function0 $onDismiss;
    public final ComposableLambda $body;
    public final Modifier $header;
    public final ComposableLambda $divider;
    public final int $$changed;

    /**
     * Parameters are stored as given. Note that selectionDestructuringNode becomes $onDismiss and
     * commentsSheetContentDivider3 becomes $divider.
     */
    public SectionComposableInvoker(SnapBottomSheetState snapBottomSheetState, float roundTop, boolean enabled, boolean expanded, Function0 selectionDestructuringNode, ComposableLambda body, Modifier header, ComposableLambda commentsSheetContentDivider3, int changed) {
        this.$state = snapBottomSheetState;
        this.$roundTop = roundTop;
        this.$enabled = enabled;
        this.$expanded = expanded;
        this.$onDismiss = selectionDestructuringNode;
        this.$body = body;
        this.$header = header;
        this.$divider = commentsSheetContentDivider3;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Setting bit 0 forces the restarted layout call. For example, a stored value of 0 becomes
        // 1.
        int changed = this.$$changed | 1;
        ComposableLambda divider = this.$divider;
        // The arguments follow the field declaration order, and the two composable lambdas are
        // passed through as they are, without being invoked here.
        VodCommentsSheetLayoutKt.snapCommentsSheetLayout(this.$state, this.$roundTop, this.$enabled, this.$expanded, this.$onDismiss, this.$body, this.$header, divider, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
        return Unit.INSTANCE;
    }
}
