/*
 * Restart callback for SectionBadge: it holds the text, two long values, a Modifier and a changed
 * mask, and on invoke replays them into SectionBadge with the given Composer, returning Unit.
 */
package app.ui.compose4;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeIconCall implements Function2 {
    public final String text;
    public final long startColor;
    public final long endColor;
    public final Modifier modifier;
    public final int flags;

    public ComposeIconCall(String text, long startColor, long endColor, Modifier modifier, int flags) {
        this.text = text;
        this.startColor = startColor;
        this.endColor = endColor;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Bit 0 is ORed into the saved mask before updateChangedFlags; with flags of 4 the value
        // passed in is 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        long endColor = this.endColor;
        Modifier modifier = this.modifier;

        // startColor and endColor are both long, so swapping them in this call would still
        // compile.
        BeaconSectionHeaderKt.SectionBadge(text, startColor, endColor, modifier, c, changedFlags);

        return Unit.INSTANCE;
    }
}
