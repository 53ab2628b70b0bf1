/*
 * Restart lambda for HeaderComponentKt2.searchHeader. It stores every argument of one search
 * header call together with its change flags. invoke replays that call with the Composer it is
 * given, in the argument order searchHeader expects.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchBarContent implements Function2 {
    public final Modifier.Companion modifierCompanion;
    public final ComposableLambda leadingSlot;
    /**
     * This is the text captured at the time of the original call, and a replay redraws with this
     * captured value.
     */
    public final String text;
    public final Function1 onValueChange;
    public final String placeholder;
    public final long textSize;
    public final boolean enabled;
    public final ComposableLambda trailingSlot;
    public final int changedBits;

    public SearchBarContent(Modifier.Companion modifierCompanion, ComposableLambda leadingSlot, String text, Function1 onValueChange, String placeholder, long textSize, boolean enabled, ComposableLambda trailingSlot, int changedBits) {
        this.modifierCompanion = modifierCompanion;
        this.leadingSlot = leadingSlot;
        this.text = text;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.textSize = textSize;
        this.enabled = enabled;
        this.trailingSlot = trailingSlot;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The force bit is added so the replayed search header does not skip.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        boolean z = enabled;
        ComposableLambda composableLambda = trailingSlot;
        HeaderComponentKt2.searchHeader(modifierCompanion, leadingSlot, text, onValueChange, placeholder, textSize, z, composableLambda, composer, $changed0);
        return Unit.INSTANCE;
    }
}
