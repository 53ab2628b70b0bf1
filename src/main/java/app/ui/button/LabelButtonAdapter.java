/*
 * Each invoke null-checks the Integer without reading its value, sets bit 0 of the stored changed
 * mask before updateChangedFlags, and forwards label, content, both colours, modifier, composer
 * and the updated mask to the chosen button, returning Unit.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.textheader.TextHeaderKt;

/**
 * Restart lambda for label buttons with two long colours. Type 0 selects SectionButton and any
 * other type selects TextHeaderButton; both take the same arguments in the same order.
 */
public final class LabelButtonAdapter implements Function2 {
    /**
     * Read on every invoke to choose the callee; fixed at construction.
     */
    public final int type;
    public final String label;
    public final kotlin.jvm.functions.Function0 content;
    /**
     * Passed as the third argument of either button.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final Modifier modifier;
    /**
     * Changed mask from the original call; it always gets bit 0 set before forwarding.
     */
    public final int changedFlags;

    /**
     * backgroundColor and contentColor are both long, so swapping them compiles but swaps the
     * colours; type comes last.
     */
    public LabelButtonAdapter(String label, kotlin.jvm.functions.Function0 content, long backgroundColor, long contentColor, Modifier modifier, int changedFlags, int type) {
        this.type = type;
        this.label = label;
        this.content = content;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                String label = this.label;
                // Example: changedFlags 2 is passed as 2 | 1 = 3 to updateChangedFlags.
                int updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                long contentColor = this.contentColor;
                Modifier modifier = this.modifier;
                SectionButtons.SectionButton(
                        label, this.content, this.backgroundColor, contentColor, modifier, composer, updateFlags
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                String label2 = this.label;
                kotlin.jvm.functions.Function0 content = this.content;
                // The same arguments as the SectionButton branch; only the callee differs.
                int updateFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                long contentColor = this.contentColor;
                Modifier modifier = this.modifier;
                TextHeaderKt.TextHeaderButton(
                        label2, content, this.backgroundColor, contentColor, modifier, composer2, updateFlags1
                );
                return Unit.INSTANCE;
            }
        }
    }
}
