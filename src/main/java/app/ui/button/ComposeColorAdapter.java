/*
 * Each invoke null-checks the Integer without reading it, sets bit 0 of the stored changed mask,
 * runs it through updateChangedFlags and calls ExploreButton; the second flags value is passed
 * unchanged.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda for ExploreButton, holding its text and icon colors, the changed mask and a
 * second flags value.
 */
public final class ComposeColorAdapter implements Function2 {

    public final Modifier modifier;
    public final long textColor;
    public final int changedFlags;
    public final int flags;
    public final long iconColor;

    /**
     * textColor comes before iconColor and changedFlags before flags; swapped arguments of the
     * same type still compile.
     */
    public ComposeColorAdapter(Modifier modifier, long textColor, long iconColor, int changedFlags, int flags) {
        this.modifier = modifier;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Example: changedFlags 2 becomes 3 here.
        int updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ExploreButtonKt.ExploreButton(
                this.modifier, this.textColor, this.iconColor, composer, updateFlags, this.flags
        );
        return Unit.INSTANCE;
    }
}
