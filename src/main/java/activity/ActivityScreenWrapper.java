/*
 * Restart callback that re-runs a screen composable with the modifier and view state captured at
 * the original call. The incoming flags argument is only unboxed through getClass; each branch
 * instead passes the stored flags with bit 0 ORed in, normalized by updateChangedFlags.
 */
package activity;

import app.common.Unit;

import app.ui3.OnboardingViewModel;

import app.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda. Kinds 0 and 1 re-run AppKillSwitchScreen, and other kinds re-run
 * InitializationErrorScreenWithViewModel, all with the captured modifier and view state.
 */
public final class ActivityScreenWrapper implements Function2 {

    public final int kind;
    /**
     * Changed flags from the original call, reused on every restart.
     */
    public final int flags;
    public final OnboardingViewModel viewState;
    public final Modifier.Companion modifier;

    /**
     * The last argument is the kind; the flags come just before it.
     */
    public ActivityScreenWrapper(Modifier.Companion modifier, OnboardingViewModel viewState, int flags, int i) {
        this.kind = i;
        this.modifier = modifier;
        this.viewState = viewState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).getClass();

        // Kinds 0 and 1 make the identical AppKillSwitchScreen call, including its trailing 0; any
        // other kind goes to InitializationErrorScreenWithViewModel, which takes no trailing
        // argument.
        switch (this.kind) {
            case 0: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OnboardingViewModel viewState = this.viewState;
                AppKillSwitchDialogKt.AppKillSwitchScreen(this.modifier, viewState, composer2, updatedFlags, 0);
                return Unit.INSTANCE;
            }

            case 1: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppKillSwitchDialogKt.AppKillSwitchScreen(this.modifier, this.viewState, composer2, updatedFlags, 0);
                return Unit.INSTANCE;
            }

            default: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                InitializationErrorDialogKt.InitializationErrorScreenWithViewModel(this.modifier, this.viewState, composer2, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
