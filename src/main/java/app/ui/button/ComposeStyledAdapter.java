/*
 * Compose restart callback for JoinConversationButton that replays all stored values in their
 * stored order with the composer; only the changed mask is altered, gaining bit 0 before
 * updateChangedFlags, and the result is always Unit.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeStyledAdapter implements Function2 {

    public final Modifier modifier;
    public final String text;
    public final boolean enabled;
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;
    public final boolean bold;
    public final kotlin.jvm.functions.Function0 content;
    public final int changedFlags;
    /**
     * Second int, forwarded untouched, unlike changedFlags.
     */
    public final int flags;

    /**
     * The four long colours are positional and interchangeable at compile time, so their order
     * here must match JoinConversationButton's parameters.
     */
    public ComposeStyledAdapter(Modifier modifier, String text, boolean enabled, long color1, long color2, long color3, long color4, boolean bold, kotlin.jvm.functions.Function0 content, int changedFlags, int flags) {
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.bold = bold;
        this.content = content;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer is only cast and null-checked.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Example: changedFlags 16 becomes 17 before updateChangedFlags; flags is forwarded
        // unchanged.
        int updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        kotlin.jvm.functions.Function0 content = this.content;
        int flags = this.flags;
        ConversationButtons.JoinConversationButton(
                this.modifier, this.text, this.enabled, this.color1, this.color2, this.color3, this.color4, this.bold, content, composer, updateFlags,
                flags
        );
        return Unit.INSTANCE;
    }
}
