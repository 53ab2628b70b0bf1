/*
 * A restartable composable body that redraws a two-choice control from a captured boolean and two
 * callbacks. Mode 0 calls HttpClientSource.choice and any other mode calls
 * SourceSwitchKt.sourceSwitch. Both get the same arguments plus the stored changed flags with bit
 * 0 set.
 */
package app.debug2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.SourceSwitchKt;
import app.network.HttpClientSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    public final boolean checked;
    public final Function0 leftAction;
    public final Function0 rightAction;
    public final int changed;
    public final int mode;

    /**
     * The mode is stored as given without a check, so every value except 0 selects sourceSwitch.
     */
    public ComposableDelegate(boolean z, Function0 function0, Function0 function02, int changed, int mode) {
        this.mode = mode;
        this.checked = z;
        this.leftAction = function0;
        this.rightAction = function02;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Integer num = (Integer) obj2;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Both branches touch the Integer only to fail on null. Its value is never used.
                num.getClass();
                HttpClientSource.choice(this.checked, this.leftAction, this.rightAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                num.intValue();
                SourceSwitchKt.sourceSwitch(this.checked, this.leftAction, this.rightAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
