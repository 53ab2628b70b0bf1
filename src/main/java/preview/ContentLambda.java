/*
 * Restart callback that replays SleContent with a captured modifier, success ui state, event
 * handler and dismiss action. Both switch branches make the same call with the same arguments, so
 * the value of variant does not change what happens. Unlike the badge callbacks, no default mask
 * is stored or passed.
 */
package preview;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ContentLambda implements Function2 {
    public final int changed;
    public final int variant;
    public final SleUiStateSuccess uiState;
    public final Function1 onEvent;
    public final Function0 onDismiss;
    public final Modifier modifier;

    public ContentLambda(Modifier modifier, SleUiStateSuccess sleUiStateSuccess, Function1 function1, Function0 nodeFactory, int i2, int i3) {
        // variant is read only by the switch in invoke; 0 takes the first branch, and any other
        // value takes the default branch.
        this.variant = i3;
        this.modifier = modifier;
        this.uiState = sleUiStateSuccess;
        this.onEvent = function1;
        this.onDismiss = nodeFactory;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing 1 into the stored mask forces SleContent to run on replay; the Integer
                // supplied by Compose is unboxed and ignored.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 function1 = this.onEvent;
                Function0 nodeFactory = this.onDismiss;
                SleContentKt.SleContent(this.modifier, this.uiState, function1, nodeFactory, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 function12 = this.onEvent;
                Function0 nodeFactory2 = this.onDismiss;
                SleContentKt.SleContent(this.modifier, this.uiState, function12, nodeFactory2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
