/*
 * Runs one of several blocks for a SnapBottomSheetState when invoked with no arguments. invoke
 * picks a block class by kind, builds it from the stored state with null as its second argument,
 * hands it along with the stored scope to D_2.z, and returns Unit. Scope, state and kind are fixed
 * at construction, so each instance always builds the same block type against the same scope.
 */
package app.ui.compose3;

import kotlin.Unit;

import app.sheet.ResetOffsetContinuation;
import app.sheet.DragEndContinuation;
import app.sheet.DragCancelContinuation;
import app.sheet.SnapBottomSheetState;

import app.shorts.player2.ResetProgressJob;

import vo.B;
import vo.D_2;

public final class CoroutineLauncher implements kotlin.jvm.functions.Function0 {
    /**
     * Values 0 to 5 have their own cases; any other value builds a DragCancelContinuation.
     */
    public final int kind;
    public final B scope;
    public final SnapBottomSheetState state;

    public CoroutineLauncher(B coroutineScope, SnapBottomSheetState snapBottomSheetState, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.state = snapBottomSheetState;
    }

    // Launches the coroutine selected by kind in the stored scope.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 2 build the same OnboardingCardUpdate block, so the two behave
            // identically.
            case 0:
                {
                    OnboardingCardUpdate block = new OnboardingCardUpdate(this.state, null);
                    // Every case passes the same scope, two nulls and 3; only the block differs.
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ScreenContentUpdate block = new ScreenContentUpdate(this.state, null);
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    OnboardingCardUpdate block = new OnboardingCardUpdate(this.state, null);
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ResetProgressJob block = new ResetProgressJob(this.state, null);
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ResetOffsetContinuation block = new ResetOffsetContinuation(this.state, null);
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    DragEndContinuation block = new DragEndContinuation(this.state, null);
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    DragCancelContinuation block = new DragCancelContinuation(this.state, null);
                    D_2.z(this.scope, null, null, block, 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
