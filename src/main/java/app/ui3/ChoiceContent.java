/*
 * Holds the arguments of one startCheckUpdate call and replays that composable when invoked with a
 * Composer and an Integer, passing the same form callbacks, selection, three callbacks and change
 * mask. The variant comes from the constructor's last argument and the mask from the one before
 * it. Case 1 and every other variant value make the same call, so the variant does not change the
 * outcome.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.Unit;
import forms.FormCallbacks;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ChoiceContent implements Function2 {
    public final int variant;
    public final FormCallbacks state;
    public final Integer selected;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final int changed;

    /**
     * Argument order differs from field order: i is the change mask and i2 the variant, e.g. (...,
     * 6, 1) stores changed 6 and variant 1.
     */
    public ChoiceContent(FormCallbacks formCallbacks, Integer num, Function0 nodeFactory, Function0 nodeFactory2, Function0 nodeFactory3, int i, int i2) {
        this.variant = i2;
        this.state = formCallbacks;
        this.selected = num;
        this.onFirst = nodeFactory;
        this.onSecond = nodeFactory2;
        this.onThird = nodeFactory3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 1:
                // Both arguments are cast first; the Integer is unboxed but its value is never
                // used, and an argument of the wrong type throws ClassCastException.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                FormCallbacks formCallbacks = this.state;
                Integer num = this.selected;
                Function0 nodeFactory = this.onFirst;
                Function0 nodeFactory2 = this.onSecond;
                Function0 nodeFactory3 = this.onThird;
                // Bit 0 is set on the stored mask before it is updated, e.g. changed 6 becomes 7,
                // so the flags passed on differ from the ones captured.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MainAppKt.startCheckUpdate(formCallbacks, num, nodeFactory, nodeFactory2, nodeFactory3, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                FormCallbacks formCallbacks2 = this.state;
                Integer num2 = this.selected;
                Function0 nodeFactory4 = this.onFirst;
                Function0 nodeFactory5 = this.onSecond;
                Function0 nodeFactory6 = this.onThird;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MainAppKt.startCheckUpdate(formCallbacks2, num2, nodeFactory4, nodeFactory5, nodeFactory6, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
