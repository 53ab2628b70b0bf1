/*
 * Redraws either JoinConversation (kind 0) or showDateAndLocation (any other kind) with one
 * captured SleDetail and a zero-argument callback. It passes the Composer from invoke and the
 * stored flags with bit 1 set, run through updateChangedFlags.
 */
package sle.component;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.sle.SleDetail;

public final class StateComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final SleDetail state;
    public final kotlin.jvm.functions.Function0 onAction;
    /**
     * These are the changed bits of the original call; they are adjusted the same way in both
     * branches.
     */
    public final int flags;

    /**
     * kind is the last parameter; any value other than 0 selects showDateAndLocation.
     */
    public StateComposable(SleDetail state, kotlin.jvm.functions.Function0 onAction, int flags, int kind) {

        this.kind = kind;
        this.state = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Both callees take the state and callback in the same order, followed by the
                // composer and the changed bits.
                JoinConversationKt.JoinConversation(this.state, this.onAction, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ShowDetailsKt.showDateAndLocation(this.state, this.onAction, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
