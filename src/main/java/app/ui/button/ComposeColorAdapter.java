package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda for ExploreButton, holding two long colors, the changed mask and a second flags
 * value.
 */
public final class ComposeColorAdapter implements Function2 {

    public final Modifier modifier;
    public final long color1;
    public final int changedFlags;
    public final int flags;
    public final long color2;

    public ComposeColorAdapter(Modifier modifier, long color1, long color2, int changedFlags, int flags) {
        this.modifier = modifier;
        this.color1 = color1;
        this.color2 = color2;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changedFlags gets bit 0 and updateChangedFlags; flags is forwarded as stored.
        int updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long color2 = this.color2;
        int flags = this.flags;
        ExploreButtonKt.ExploreButton(
                this.modifier, this.color1, color2, composer, updateFlags, flags
        );
        return Unit.INSTANCE;
    }
}
