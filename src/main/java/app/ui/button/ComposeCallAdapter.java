/*
 * Compose restart callback shared by four composables, where each constructor fixes type and packs
 * its arguments into the generic label, content, modifier and flag slots. invoke casts the slots
 * back according to type, so a slot holds a different kind of value for each type. Types 0 and 3
 * set bit 0 of the changed mask, pass it through updateChangedFlags and return Unit; types 1 and 2
 * forward the stored masks unchanged along with the incoming Integer and return the callee's
 * result.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.badge.ThumbnailFlags;

import com.talrebex.vlauthentication.presentation.uicomponents.TextViewKt;

public final class ComposeCallAdapter implements Function2 {

    /**
     * For types 0 and 3 this is the changed mask that gets bit 0 set; types 1 and 2 forward it as
     * is.
     */
    public final int changed;
    public final Object label;
    public final Object content;
    public final Object modifier;
    /**
     * Passed through unchanged by every type.
     */
    public final int defaults;
    public final boolean flag;
    public final int type;

    /**
     * Type 0 stores text in label, onClick in content and enabled in flag.
     */
    public ComposeCallAdapter(int changed, int defaults, kotlin.jvm.functions.Function0 onClick, Modifier modifier, String text, boolean enabled) {
        this.type = 0;
        this.label = text;
        this.content = onClick;
        this.modifier = modifier;
        this.flag = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * For type 1 the label slot holds the BasicTooltipState and the content slot a Function2.
     */
    public ComposeCallAdapter(boolean expanded, BasicTooltipState state, Modifier modifier, Function2 content, int i, int i2) {
        this.type = 1;
        this.flag = expanded;
        this.label = state;
        this.modifier = modifier;
        this.content = content;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * For type 2 the modifier slot holds a TextStyle, not a Modifier, and the content slot a
     * second String.
     */
    public ComposeCallAdapter(String tag, String content, boolean expanded, TextStyle textStyle, int i, int i2) {
        this.type = 2;
        this.label = tag;
        this.content = content;
        this.flag = expanded;
        this.modifier = textStyle;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * For type 3 the label slot holds the thumbnailFlag text and the content slot the second
     * string.
     */
    public ComposeCallAdapter(Modifier modifier, String thumbnailFlag, boolean flag, String content, int i, int i2) {
        this.type = 3;
        this.modifier = modifier;
        this.label = thumbnailFlag;
        this.flag = flag;
        this.content = content;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Example: changed 4 becomes 5 before updateChangedFlags, while defaults goes
                // through as is.
                ButtonsKt.PrimaryButton(
                        (String) this.label,
                        (kotlin.jvm.functions.Function0) this.content,
                        (Modifier) this.modifier,
                        this.flag,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        this.defaults
                );
                return Unit.INSTANCE;
            
            case 1:
                Composer composer1 = (Composer) obj;
                // Unlike types 0 and 3, the Integer's value is read here and forwarded as the last
                // argument.
                int intValue = ((Integer) obj2).intValue();
                boolean expanded = this.flag;
                int defaultFlags = this.defaults;
                // Returns whatever d returns rather than Unit.
                return BasicTooltipKt.d(
                        expanded,
                        (BasicTooltipState) this.label,
                        (Modifier) this.modifier,
                        (Function2) this.content,
                        this.changed,
                        defaultFlags,
                        composer1,
                        intValue
                );

            case 2:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                String text = (String) this.label;
                String contentDescription = (String) this.content;
                boolean enabled = this.flag;
                TextStyle style = (TextStyle) this.modifier;
                int changedFlags = this.changed;
                int defaultFlags2 = this.defaults;
                return TextViewKt.restartTextView(text, contentDescription, enabled, style, changedFlags, defaultFlags2, composer2, intValue2);

            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String right = (String) this.content;
                ThumbnailFlags.durationFlag(
                        (Modifier) this.modifier, (String) this.label, this.flag, right,
                        composer3, updateFlags, this.defaults
                );
                return Unit.INSTANCE;
        }
    }

}
