/*
 * Replays either InputFields.TextField or InputFields.PasswordField, chosen by $switching, with
 * the same captured arguments and the same flag handling. Both paths take the Composer and
 * null-check the Integer. Both set bit 0 of $$changed before updateChangedFlags and forward
 * $$default unchanged. The two composables take the same argument list, so one set of fields
 * serves both.
 */
package app.ui.form;

import kotlin.Unit;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
    public final int $switching;
    public final String $value;
    public final Function1 $onValueChange;
    public final String $label;
    public final String $placeholder;
    public final Modifier $modifier;
    public final String $supportingText;
    public final KeyboardOptions $options;
    public final KeyboardActions $actions;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    /**
     * The last int selects the field and is not a flag: i goes to $$changed, i2 to $$default and
     * i3 to $switching.
     */
    public TextFieldLambda(
            String str,
            Function1 function1,
            String str2,
            String str3,
            Modifier modifier,
            String str4,
            KeyboardOptions keyboardOptions,
            KeyboardActions keyboardActions,
            boolean z,
            int i,
            int i2,
            int i3) {
        this.$switching = i3;
        this.$value = str;
        this.$onValueChange = function1;
        this.$label = str2;
        this.$placeholder = str3;
        this.$modifier = modifier;
        this.$supportingText = str4;
        this.$options = keyboardOptions;
        this.$actions = keyboardActions;
        // Forwarded as the ninth argument, just before the Composer, to whichever field is chosen.
        this.$enabled = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 selects TextField; every other value, such as 1 or -1, selects PasswordField.
        switch (this.$switching) {
            case 0:
                // A non-Composer first argument throws ClassCastException, and a null Integer
                // throws NullPointerException from the getClass check.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // For a stored $$changed of 2, TextField receives updateChangedFlags(3).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = this.$placeholder;
                boolean z = this.$enabled;
                int i = this.$$default;
                InputFields.TextField(
                        this.$value,
                        this.$onValueChange,
                        this.$label,
                        str,
                        this.$modifier,
                        this.$supportingText,
                        this.$options,
                        this.$actions,
                        z,
                        composer,
                        updateChangedFlags,
                        i);
                return Unit.INSTANCE;
            // This branch repeats the steps of case 0 except for the target, so a change to one
            // branch's argument list needs the same change in the other.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str2 = this.$placeholder;
                boolean z2 = this.$enabled;
                int i2 = this.$$default;
                InputFields.PasswordField(
                        this.$value,
                        this.$onValueChange,
                        this.$label,
                        str2,
                        this.$modifier,
                        this.$supportingText,
                        this.$options,
                        this.$actions,
                        z2,
                        composer2,
                        updateChangedFlags2,
                        i2);
                return Unit.INSTANCE;
        }
    }
}
