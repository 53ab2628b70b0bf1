/*
 * Restarts one of two composables with a stored title, two loosely typed objects, a long and the
 * changed flags. The composer is cast, the incoming Integer is unboxed but ignored, and bit 0 of
 * the stored flags is set before updateChangedFlags.
 */
package app.ui.compose3;

import kotlin.Unit;

import app.licenses.ClickableLinkText;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

/**
 * Restart callback for two composables. Kind 0 calls Header with $selectedStation as the
 * Function0 and $noLabel as a Modifier.Companion. Any other kind calls LinkText with
 * $selectedStation as a Modifier and $noLabel as a TextStyle, so the field names do not describe
 * the values there.
 */
public final class StringComposableInvoker implements Function2 {
    public final int $$changed;
    public final Object $noLabel;
    public final Object $selectedStation;
    public final String $title;
    public final int kind;
    /**
     * This long is passed unchanged as the fourth argument to both targets, and each callee
     * decides its meaning.
     */
    public final long value;

    /**
     * The two Object arguments are not checked here. A type that does not match kind fails only
     * when the callback is invoked.
     */
    public StringComposableInvoker(String title, Object selectedStation, Object noLabel, long value, int changed, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$selectedStation = selectedStation;
        this.$noLabel = noLabel;
        this.value = value;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // Only the plain Modifier.Companion singleton passes this cast. A chained modifier
                // would throw ClassCastException.
                Modifier.Companion companion = (Modifier.Companion) this.$noLabel;
                long value = this.value;
                VodComponentsKt.Header(this.$title, (Function0) this.$selectedStation, companion, value, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // In this branch $noLabel must be a TextStyle and $selectedStation must be a
                // Modifier.
                TextStyle textStyle = (TextStyle) this.$noLabel;
                long value = this.value;
                ClickableLinkText.LinkText(this.$title, (Modifier) this.$selectedStation, textStyle, value, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
        }
    }
}
