/*
 * Restart lambda that replays one call to
 * AnimatedHeaderComponent.ScrollTriggeredTransparentHeader. It stores every argument of that call
 * together with its change flags. When Compose invalidates the scope, invoke passes them back in
 * their original order with the Composer it is given.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class BaseTopAppBarContentLambda implements Function2 {
    public final float height;
    public final float offset;
    public final Modifier modifier;
    public final boolean showDivider;
    public final long containerColor;
    public final ComposableLambda navigationIcon;
    public final ComposableLambda title;
    public final ComposableLambda actions;
    /**
     * These are the change flags the header received on its first call, and each replay reuses
     * them.
     */
    public final int changedBits;

    public BaseTopAppBarContentLambda(float height, float offset, Modifier modifier, boolean showDivider, long containerColor, ComposableLambda navigationIcon, ComposableLambda title, ComposableLambda actions, int changedBits) {
        this.height = height;
        this.offset = offset;
        this.modifier = modifier;
        this.showDivider = showDivider;
        this.containerColor = containerColor;
        this.navigationIcon = navigationIcon;
        this.title = title;
        this.actions = actions;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting bit 0 marks a forced recomposition, so the header runs its body even when every
        // argument compares equal.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        Modifier modifier = this.modifier;
        boolean showDivider = this.showDivider;
        long j = containerColor;
        ComposableLambda composableLambda = navigationIcon;
        ComposableLambda composableLambda2 = title;
        ComposableLambda composableLambda3 = actions;
        AnimatedHeaderComponent.ScrollTriggeredTransparentHeader(height, offset, modifier, showDivider, j, composableLambda, composableLambda2, composableLambda3, composer, $changed0);
        return Unit.INSTANCE;
    }
}
