/*
 * Replays a horizontalRailCarousel call using the eleven values captured at construction. It takes
 * the Composer from its first argument and adjusts only the first flags value before the call.
 */
package rail;

import kotlin.Unit;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.designsystem.layout.DeviceType;

import java.util.List;

public final class RailCarouselComposable implements kotlin.jvm.functions.Function2 {
    public final ComposableLambda content;
    public final PaddingValues contentPadding;
    public final float edgeSpacing;
    public final ComposableLambda footer;
    /**
     * These are the changed bits from the original call. invoke sets bit 1 and runs the result
     * through updateChangedFlags before replaying.
     */
    public final int flags;
    /**
     * Passed to the callee as is, without updateChangedFlags.
     */
    public final int extraFlags;
    public final float itemSpacing;
    public final List items;
    public final DeviceType layoutType;
    public final Modifier modifier;
    public final Modifier secondaryModifier;

    /**
     * The constructor's parameter order matches the argument order of horizontalRailCarousel, not
     * the order in which the fields are declared.
     */
    public RailCarouselComposable(Modifier modifier, Modifier modifier2, DeviceType deviceType, ComposableLambda composableLambda, List list, ComposableLambda composableLambda2, PaddingValues paddingValues, float edgeSpacing, float itemSpacing, int flags, int extraFlags) {
        this.modifier = modifier;
        this.secondaryModifier = modifier2;
        this.layoutType = deviceType;
        this.content = composableLambda;
        this.items = list;
        this.footer = composableLambda2;
        this.contentPadding = paddingValues;
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).getClass();
        Modifier primaryModifier = modifier;
        // This local is named modifier but holds secondaryModifier; the first modifier argument is
        // primaryModifier, read from the field of that name.
        Modifier modifier = secondaryModifier;
        DeviceType deviceType = layoutType;
        ComposableLambda composableLambda = content;
        List list = items;
        ComposableLambda composableLambda2 = footer;
        PaddingValues paddingValues = contentPadding;
        float edge = edgeSpacing;
        float spacing = itemSpacing;
        // OR-ing in 1 sets the lowest bit. For example, flags 6 becomes 7 before
        // updateChangedFlags processes it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        int changed2 = extraFlags;

        HorizontalRailCarouselKt.horizontalRailCarousel(primaryModifier, modifier, deviceType, composableLambda, list, composableLambda2, paddingValues, edge, spacing, $composer, changed, changed2);
        // Unit is returned because Function2 requires an Object result; the callee's output is not
        // used here.
        return Unit.INSTANCE;
    }
}
