/*
 * Restart callback for BeaconSectionHeader: it stores the 14 arguments of one call plus three
 * masks, and each invoke replays them with the supplied Composer. Only the first two masks pass
 * through updateChangedFlags, and the first of those also gets bit 0 set. Returns Unit.
 */
package app.ui.compose4;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ComposeWrapper implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final float width;
    public final String subtitle;
    public final String label;
    public final long startColor;
    public final long endColor;
    public final long textColor;
    public final long backgroundColor;
    public final ComposableLambda content;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String tag;
    public final long padding;
    public final long spacing;
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    /**
     * Parameters arrive in BeaconSectionHeader's own order, so a signature change there must be
     * mirrored here, in the fields and in invoke.
     */
    public ComposeWrapper(String title, Modifier modifier, float width, String subtitle,
                          String label, long startColor, long endColor, long textColor,
                          long backgroundColor, ComposableLambda content,
                          kotlin.jvm.functions.Function0 onClick, String tag,
                          long padding, long spacing,
                          int flagsA, int flagsB, int flagsC) {
        this.title = title;
        this.modifier = modifier;
        this.width = width;
        this.subtitle = subtitle;
        this.label = label;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.content = content;
        this.onClick = onClick;
        this.tag = tag;
        this.padding = padding;
        this.spacing = spacing;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A first argument that is not a Composer fails this cast.
        Composer c = (Composer) composer;

        // Example: a saved flagsA of 2 becomes 3 before updateChangedFlags, while flagsB keeps its
        // bit 0 as saved.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flagsA | 1);
        int changed1Flags = RecomposeScopeImplKt.updateChangedFlags(flagsB);

        long spacing = this.spacing;
        // The default-mask flags are passed on unchanged
        int changed2Flags = this.flagsC;

        // The 14 stored values go first, then the Composer, then the two remapped masks and flagsC
        // as saved; six long arguments sit in a row, so swapping any two of them would compile yet
        // pass the wrong value.
        BeaconSectionHeaderKt.BeaconSectionHeader(
                title,
                modifier,
                this.width,
                subtitle,
                label,
                startColor,
                endColor,
                textColor,
                backgroundColor,
                content,
                onClick,
                tag,
                padding,
                spacing,
                c,
                changedFlags,
                changed1Flags,
                changed2Flags
        );

        return Unit.INSTANCE;
    }
}
