/*
 * Captures the arguments of one fullscreen-content call and, when invoked with a Composer, calls
 * the same content function again with them. Mode 0, set by the first constructor, re-enters
 * LiveTvFullscreenContent with a LiveTvPlayerViewModel. Mode 1, set by the second, re-enters
 * FullscreenContent with a VodPlayerViewModel. Because each constructor fixes its mode, the cast
 * of viewModel in invoke always matches the object that was stored.
 */
package app.livetv.player;

import app.compose.screens.VodPlayerViewModel;
import app.compose.screens.VodFullscreenContentKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.l0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final int mode;
    public final Function0 firstAction;
    /**
     * Typed as l0_2 so that one field can hold either view model; invoke casts it back according
     * to mode.
     */
    public final l0_2 viewModel;
    public final Function0 secondAction;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * The changed bitmask from the captured call is sent on with its lowest bit forced on. For
     * example, 6 becomes 7 before it goes through updateChangedFlags.
     */
    public final int changed;

    public ContentComposable(Function0 firstAction, Function0 secondAction, LiveTvPlayerViewModel liveTvPlayerViewModel, boolean firstFlag, boolean secondFlag, int changed) {
        this.mode = 0;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.viewModel = liveTvPlayerViewModel;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
    }

    public ContentComposable(Function0 firstAction, VodPlayerViewModel vodPlayerViewModel, Function0 secondAction, boolean firstFlag, boolean secondFlag, int changed) {
        this.mode = 1;
        this.firstAction = firstAction;
        this.viewModel = vodPlayerViewModel;
        this.secondAction = secondAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.mode) {
            case 0:
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LiveTvFullscreenContentKt.LiveTvFullscreenContent(this.firstAction, this.secondAction, (LiveTvPlayerViewModel) this.viewModel, this.firstFlag, this.secondFlag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The argument order differs from mode 0: here the VOD view model sits between the
                // two actions, matching the second constructor.
                VodFullscreenContentKt.FullscreenContent(this.firstAction, (VodPlayerViewModel) this.viewModel, this.secondAction, this.firstFlag, this.secondFlag, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
