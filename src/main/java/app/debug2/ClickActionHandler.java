/*
 * A no-argument click callback that first sets a boolean state to false and then acts on the debug
 * view model according to mode. Modes 0 and 3 emit null to the view model's flagEventState. Mode 2
 * passes a new DebugOptionsCoroutine to vo.D_2.z. Mode 1 and every other value pass a new
 * ResetSelectionCoroutine to it. In every branch the state is set before the view-model work.
 */
package app.debug2;

import androidx.compose.runtime.MutableState;

import app.debug.DebugViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionHandler implements Function0 {
    public final DebugViewModel viewModel;
    public final MutableState state;
    public final int mode;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Any mode outside 0 to 3, including negatives, falls to default and behaves exactly like
        // mode 1.
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                this.viewModel.flagEventState.emit(null);
                return unit;
            case 1:
                this.state.setValue(Boolean.FALSE);
                DebugViewModel appViewModel = this.viewModel;
                // The coroutine gets the same view model that is given to g0_2.k, and both nulls
                // and the trailing 3 are passed unchanged.
                vo.D_2.z(androidx.lifecycle.g0_2.k(appViewModel), null, null, new ResetSelectionCoroutine(appViewModel), 3);
                return unit;
            case 2:
                this.state.setValue(Boolean.FALSE);
                DebugViewModel appViewModel2 = this.viewModel;
                vo.D_2.z(androidx.lifecycle.g0_2.k(appViewModel2), null, null, new DebugOptionsCoroutine(appViewModel2), 3);
                return unit;
            case 3:
                this.state.setValue(Boolean.FALSE);
                this.viewModel.flagEventState.emit(null);
                return unit;
            default:
                this.state.setValue(Boolean.FALSE);
                DebugViewModel appViewModel3 = this.viewModel;
                vo.D_2.z(androidx.lifecycle.g0_2.k(appViewModel3), null, null, new ResetSelectionCoroutine(appViewModel3), 3);
                return unit;
        }
    }

    public ClickActionHandler(DebugViewModel appViewModel, MutableState mutableState, int i) {
        this.mode = i;
        this.viewModel = appViewModel;
        this.state = mutableState;
    }
}
