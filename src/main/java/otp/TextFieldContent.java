/*
 * Restart callback that calls OtpForm again with the twelve arguments captured at construction and
 * the Composer it receives. This lets the form recompose by itself without its caller.
 */
package otp;

import app.common.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class TextFieldContent implements Function2 {
    public final String text;
    public final int style;
    public final String contentDescription;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final int color;
    public final String placeholder;
    public final int maxLength;
    public final boolean enabled;
    public final Function0 trailingAction;
    public final Integer leadingIconRes;
    public final Function0 leadingAction;
   public final int changed;
    public final int changed1;
    public final int defaultMask;

   /**
    * The arguments follow OtpForm's parameter order, then the two changed-flag words and the
    * default mask. Swapping two arguments of the same type, such as the three Function0 values or
    * the int values, would still compile but send them to the wrong parameters.
    */
   public TextFieldContent(String string, int i, String string2, Function1 function1, Function0 function0, int i2, String string3, int i3, boolean z2, Function0 function02, Integer num, Function0 function03, int i4, int i5, int i6) {
       text = string;
       style = i;
       contentDescription = string2;
       onValueChange = function1;
       onClick = function0;
       color = i2;
       placeholder = string3;
       maxLength = i3;
       enabled = z2;
       trailingAction = function02;
       leadingIconRes = num;
       leadingAction = function03;
       changed = i4;
       changed1 = i5;
        defaultMask = i6;
   }

     @Override
    public final  Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Only the first flag word gets bit 0 set before updateChangedFlags. The second word goes
        // through updateChangedFlags unchanged, and defaultMask is passed as it is.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 =  RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        OtpLoginScreenKt.OtpForm(this.text, style, this.contentDescription, onValueChange,  onClick, color,  placeholder, maxLength, enabled,  trailingAction,  leadingIconRes, leadingAction,  composer, updateChangedFlags, updateChangedFlags2,  defaultMask);
        return  Unit.INSTANCE;
    }
    
}
