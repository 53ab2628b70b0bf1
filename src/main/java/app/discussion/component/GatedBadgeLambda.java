/*
 * Restart callback for BaseListingCard. It stores the modifier, container color, click action,
 * content lambda and masks from the first call, and replays them when Compose re-runs the scope.
 * The call goes to BaseListingCardKt.BaseListingCard with those stored values unchanged.
 */
package app.discussion.component;

import app.common.Unit;

import app.functions.Function2;

import app.functions.NodeFactory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class GatedBadgeLambda implements Function2 {
    public final int changed;
    public final int defaults;
    public final long containerColor;
    public final NodeFactory onClick;
    public final ComposableLambda content;
    public final Modifier modifier;

    public GatedBadgeLambda(Modifier modifier, long j, NodeFactory nodeFactory, ComposableLambda composableLambda, int i2, int i3) {
        this.modifier = modifier;
        this.containerColor = j;
        this.onClick = nodeFactory;
        this.content = composableLambda;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 forces the replayed call to run instead of skipping. The incoming Integer is
        // unboxed and ignored, because the changed flags come from the stored mask, not from the
        // caller.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposableLambda composableLambda = this.content;
        int i2 = this.defaults;
        BaseListingCardKt.BaseListingCard(this.modifier, this.containerColor, this.onClick, composableLambda, composer, updateChangedFlags, i2);
        return Unit.INSTANCE;
    }
}
