/*
 * A restartable composable body that redraws one of two input forms from a captured label, enabled
 * flag and value-change callback. Mode 0 calls iteratePreviewInputForm and any other mode calls
 * embeddedWebViewUrlInputForm. Each gets the stored changed flags with bit 0 set.
 */
package app.debug2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final boolean enabled;
    public final String label;
    public final Function1 onValueChange;
    public final int changed;
    public final int mode;

    /**
     * The mode is the last argument and is stored as given, so every value except 0 selects the
     * web view URL form.
     */
    public TextFieldComposable(String str, boolean z, Function1 function1, int changed, int mode) {
        this.mode = mode;
        this.label = str;
        this.enabled = z;
        this.onValueChange = function1;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Integer num = (Integer) obj2;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // In either branch, the Integer from Compose is touched only to fail on null, and
                // the stored changed value replaces it.
                num.intValue();
                DebugSectionKt.iteratePreviewInputForm(this.label, this.enabled, this.onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                num.getClass();
                DebugSectionKt.embeddedWebViewUrlInputForm(this.label, this.enabled, this.onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
