/*
 * Function2 that redraws a shaped label scaffold: invoke takes the Composer from its first
 * argument and calls ComposableScaffold.shapedLabelScaffold with the three content slots,
 * modifier, shape, five colours and elevation captured at construction, then the composer and two
 * flag words rebuilt by updateChangedFlags; unlike ShapedContentComposable it has no trailing slot
 * and no state mask.
 */
package app.ui.components;

import kotlin.Unit;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ShapedLabelComposable implements kotlin.jvm.functions.Function2 {
    public final ComposableLambda leadingContent;
    public final Modifier modifier;
    public final ComposableLambda titleContent;
    public final ComposableLambda subtitleContent;
    public final CornerBasedShape shape;
    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;
    public final long borderColor;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * elevation is the eleventh constructor parameter, between borderColor and changedFlags, and
     * takes the same eleventh place in the scaffold call.
     */
    public final float elevation;

    public ShapedLabelComposable(ComposableLambda leadingContent,
                         Modifier modifier,
                         ComposableLambda titleContent,
                         ComposableLambda subtitleContent,
                         CornerBasedShape shape,
                         long containerColor,
                         long contentColor,
                         long disabledContainerColor,
                         long disabledContentColor,
                         long borderColor,
                         float elevation,
                         int changedFlags,
                         int defaultFlags) {
        this.leadingContent = leadingContent;
        this.modifier = modifier;
        this.titleContent = titleContent;
        this.subtitleContent = subtitleContent;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
        this.borderColor = borderColor;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = ((Integer) object2).intValue();
        // Bit 0 of changedFlags is set before conversion, so a stored 4 is passed in as 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // defaultFlags is converted as stored, with no bit added.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        long borderColor = this.borderColor;
        float elevation = this.elevation;
        // Only two flag words follow the composer here; shapedLabelScaffold is given no mask
        // argument.
        ComposableScaffold.shapedLabelScaffold(leadingContent, modifier, titleContent, subtitleContent, shape, containerColor, contentColor, disabledContainerColor, disabledContentColor, borderColor, elevation, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
