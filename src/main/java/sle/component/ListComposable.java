/*
 * Function2 that takes a Composer and an Integer and redraws one of two sponsor sections from the
 * same captured list. It passes the stored flags with bit 1 set, run through updateChangedFlags.
 */
package sle.component;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Kind 0 replays EventSponsor and any other kind replays GridSponsor, each with the same list.
 */
public final class ListComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final List items;
    /**
     * These are the changed bits of the original call; both branches OR in 1 and pass the result
     * through updateChangedFlags.
     */
    public final int flags;

    /**
     * kind is the last parameter. Any value other than 0 selects the second branch, so no kind is
     * invalid.
     */
    public ListComposable(List items, int flags, int kind) {

        this.kind = kind;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = kind;
        switch (i) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Example: flags 2 becomes 3 before updateChangedFlags runs.
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ShowDetailsKt.EventSponsor(items, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ShowDetailsKt.GridSponsor(items, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
