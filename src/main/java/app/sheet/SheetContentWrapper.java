/*
 * Captures every argument of one SnapBottomSheet call so it can be repeated later. When invoked
 * with a Composer, it calls SnapBottomSheet again with the stored state, modifier, elevation,
 * colour, shape and both content lambdas, then returns Unit.
 */
package app.sheet;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class SheetContentWrapper implements Function2 {
    public final SnapBottomSheetState sheetState;
    public final Modifier modifier;
    public final float elevation;
    public final RoundedCornerShape shape;
    public final long containerColor;
    public final ComposableLambda topContent;
    public final ComposableLambda bodyContent;
    /**
     * The change mask from the original call, reused to derive the flags for each repeat call.
     */
    public final int changed;

    public SheetContentWrapper(SnapBottomSheetState sheetState, Modifier modifier, float elevation, RoundedCornerShape shape, long containerColor, ComposableLambda topContent, ComposableLambda bodyContent, int changed) {
        this.sheetState = sheetState;
        this.modifier = modifier;
        this.elevation = elevation;
        this.shape = shape;
        this.containerColor = containerColor;
        this.topContent = topContent;
        this.bodyContent = bodyContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit is set in the captured mask before updateChangedFlags adjusts it, and the
        // outcome replaces the original flags for this repeat call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        long color = containerColor;
        ComposableLambda topContent = this.topContent;
        ComposableLambda bodyContent = this.bodyContent;
        // SnapBottomSheet takes color before shape, which is the reverse of the constructor's
        // order, so the two must not be swapped when this call is edited.
        SnapBottomSheetKt.SnapBottomSheet(sheetState, modifier, elevation, color, shape, topContent, bodyContent, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
