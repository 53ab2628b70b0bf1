/*
 * Replays FormFieldKt.FormField with every argument captured at construction, using the Composer
 * passed to invoke. Unlike FieldLambda and TextFieldLambda, FormField takes two changed-flag
 * words. invoke sets bit 0 of the first word before passing it through updateChangedFlags, passes
 * the second word through updateChangedFlags untouched, and forwards $$default as it is. The
 * Integer argument is only null-checked.
 */
package app.ui.form;

import kotlin.Unit;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function1;

public final class TextFieldContent implements kotlin.jvm.functions.Function2 {
    public final String $value;
    public final Function1 $onValueChange;
    public final String $label;
    public final String $placeholder;
    public final Modifier $modifier;
    public final String $supportingText;
    public final Tooltip $content;
    public final KeyboardOptions $options;
    public final KeyboardActions $actions;
    public final VisualTransformation $visualTransformation;
    /**
     * Forwarded as FormField's eleventh argument, right after the visual transformation.
     */
    public final ComposableLambda $trailingIcon;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * The three trailing ints land in $$changed, $$changed1 and $$default, in that order; the
     * other arguments follow FormField's parameter order.
     */
    public TextFieldContent(
            String str,
            Function1 function1,
            String str2,
            String str3,
            Modifier modifier,
            String str4,
            Tooltip tooltip,
            KeyboardOptions keyboardOptions,
            KeyboardActions keyboardActions,
            VisualTransformation visualTransformation,
            ComposableLambda composableLambda,
            boolean z,
            int i,
            int i2,
            int i3) {
        this.$value = str;
        this.$onValueChange = function1;
        this.$label = str2;
        this.$placeholder = str3;
        this.$modifier = modifier;
        this.$supportingText = str4;
        this.$content = tooltip;
        this.$options = keyboardOptions;
        this.$actions = keyboardActions;
        this.$visualTransformation = visualTransformation;
        this.$trailingIcon = composableLambda;
        this.$enabled = z;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument throws ClassCastException, and a null Integer throws
        // NullPointerException at the getClass check.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets the low bit, so with $$changed 4 and $$changed1 4 the
        // inputs become 5 and 4.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // No OR is applied here, so this word's low bit is whatever the caller stored.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        String str = this.$placeholder;
        boolean z = this.$enabled;
        int i = this.$$default;
        FormFieldKt.FormField(
                this.$value,
                this.$onValueChange,
                this.$label,
                str,
                this.$modifier,
                this.$supportingText,
                this.$content,
                this.$options,
                this.$actions,
                this.$visualTransformation,
                this.$trailingIcon,
                z,
                composer,
                updateChangedFlags,
                updateChangedFlags2,
                i);
        return Unit.INSTANCE;
    }
}
