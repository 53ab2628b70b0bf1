/*
 * Replays InputFields.YearField with the arguments captured at construction, composing it again
 * with the Composer passed to invoke. invoke receives the Composer and an Integer, which is only
 * null-checked. It sets bit 0 of the stored changed flags, passes them through updateChangedFlags,
 * and forwards $$default unchanged.
 */
package app.ui.form;

import kotlin.Unit;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class FieldLambda implements kotlin.jvm.functions.Function2 {
    public final String $value;
    public final Function1 $onValueChange;
    public final String $label;
    public final String $placeholder;
    public final Modifier $modifier;
    public final String $supportingText;
    public final Tooltip $content;
    public final KeyboardOptions $options;
    public final KeyboardActions $actions;
    public final int $$changed;
    public final int $$default;

    /**
     * Arguments are stored in the order YearField takes them; i becomes $$changed and i2 becomes
     * $$default.
     */
    public FieldLambda(String str, Function1 function1, String str2, String str3, Modifier modifier, String str4, Tooltip tooltip, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int i, int i2) {
        this.$value = str;
        this.$onValueChange = function1;
        this.$label = str2;
        this.$placeholder = str3;
        this.$modifier = modifier;
        this.$supportingText = str4;
        this.$content = tooltip;
        this.$options = keyboardOptions;
        this.$actions = keyboardActions;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument throws ClassCastException, and a null second argument
        // throws NullPointerException from the getClass check that follows.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR with 1 sets only the low bit, so a stored 6 becomes 7 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$placeholder;
        KeyboardActions keyboardActions = this.$actions;
        int i = this.$$default;
        InputFields.YearField(
                this.$value,
                this.$onValueChange,
                this.$label,
                str,
                this.$modifier,
                this.$supportingText,
                this.$content,
                this.$options,
                keyboardActions,
                composer,
                updateChangedFlags,
                i);
        return Unit.INSTANCE;
    }
}
