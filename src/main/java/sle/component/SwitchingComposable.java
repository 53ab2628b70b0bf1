/*
 * Redraws showDetails (kind 0) or showEventDetail (any other kind) for one captured SleDetail. It
 * passes the Composer from invoke and the stored flags with bit 1 set, run through
 * updateChangedFlags.
 */
package sle.component;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.sle.SleDetail;

public final class SwitchingComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final SleDetail state;
    /**
     * These are the changed bits of the original call; for example, 4 is sent on as 5 before
     * updateChangedFlags.
     */
    public final int flags;

    /**
     * kind is the last parameter; any value other than 0 selects showEventDetail, so no kind is
     * rejected.
     */
    public SwitchingComposable( SleDetail state, int flags, int kind ) {

        this.kind = kind;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = kind;
        switch (i) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Both callees take only the state, the composer and the changed bits; no callback
                // is captured here.
                ShowDetailsKt.showDetails(this.state, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ShowDetailsKt.showEventDetail(this.state, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
