/*
 * A click callback that hands one of two coroutines to vo.D_2.z for the app view model. Mode 0
 * uses EmitStateY and any other mode uses EmitStateZ. Each is built with the view model and a null
 * continuation.
 */
package app.debug2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchActionHandler implements Function0 {
    public final AppViewModel viewModel;
    public final int mode;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Only 0 selects EmitStateY; 1, -1 or any other value selects EmitStateZ.
        switch (this.mode) {
            case 0:
                AppViewModel appViewModel = this.viewModel;
                vo.D_2.z(androidx.lifecycle.g0_2.k(appViewModel), null, null, new EmitStateY(appViewModel, null), 3);
                return unit;
            default:
                AppViewModel appViewModel2 = this.viewModel;
                vo.D_2.z(androidx.lifecycle.g0_2.k(appViewModel2), null, null, new EmitStateZ(appViewModel2, null), 3);
                return unit;
        }
    }

    public LaunchActionHandler(AppViewModel appViewModel, int i) {
        this.mode = i;
        this.viewModel = appViewModel;
    }
}
