/*
 * Function2 that redraws a shaped content scaffold: each invoke casts its first argument to
 * Composer and calls ComposableScaffold.shapedContentScaffold with the four content slots,
 * modifier, shape, five colours and elevation captured at construction, then the composer, two
 * flag words rebuilt by updateChangedFlags, and stateMask as stored.
 */
package app.ui.components;

import kotlin.Unit;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ShapedContentComposable implements kotlin.jvm.functions.Function2 {
    public final ComposableLambda leadingContent;
    public final Modifier modifier;
    public final ComposableLambda titleContent;
    public final ComposableLambda subtitleContent;
    public final ComposableLambda trailingContent;
    public final CornerBasedShape shape;
    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;
    public final long borderColor;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * elevation is declared after the flag fields but is the twelfth constructor parameter, just
     * before changedFlags, and the twelfth value passed to shapedContentScaffold.
     */
    public final float elevation;
    public final int stateMask;

    public ShapedContentComposable(ComposableLambda leadingContent,
                            Modifier modifier,
                            ComposableLambda titleContent,
                            ComposableLambda subtitleContent,
                            ComposableLambda trailingContent,
                            CornerBasedShape shape,
                            long containerColor,
                            long contentColor,
                            long disabledContainerColor,
                            long disabledContentColor,
                            long borderColor,
                            float elevation,
                            int changedFlags,
                            int defaultFlags,
                            int stateMask) {
        this.leadingContent = leadingContent;
        this.modifier = modifier;
        this.titleContent = titleContent;
        this.subtitleContent = subtitleContent;
        this.trailingContent = trailingContent;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
        this.borderColor = borderColor;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.stateMask = stateMask;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = ((Integer) object2).intValue();
        // changedFlags has bit 0 set before updateChangedFlags; for example a stored 0 is handed
        // over as 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // defaultFlags is converted without the extra bit.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        long borderColor = this.borderColor;
        float elevation = this.elevation;
        // stateMask is passed through without conversion, unlike the two flag words.
        int stateMask = this.stateMask;
        // Modifier sits second, between leadingContent and titleContent, and the five long colours
        // share one type, so their order here alone decides which colour lands in which parameter.
        ComposableScaffold.shapedContentScaffold(leadingContent, modifier, titleContent, subtitleContent, trailingContent, shape, containerColor, contentColor, disabledContainerColor, disabledContentColor, borderColor, elevation, composer, updateChangedFlags, updateChangedFlags2, stateMask);
        return Unit.INSTANCE;
    }
}
