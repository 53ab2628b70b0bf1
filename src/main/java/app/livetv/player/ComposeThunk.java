/*
 * Recompose callback that calls one of two composables again with the arguments it captured.
 * invoke receives the Composer and an Integer that it does not use. Kinds 0 and 1 call
 * PlayerContainer. Every other kind, which the first constructor always sets, calls blogEntry. The
 * fields are untyped, so each branch casts target and payload to the types its callee needs. A
 * kind paired with the wrong constructor fails at those casts.
 */
package app.livetv.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;
import app.consent.compose.SelriTiaPackageKt;
import app.home.model.SelriTiaEntry;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class ComposeThunk implements Function2 {

    // Selects which composable is re-invoked on recomposition.
    public final int kind;

    public final Object target;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final Object payload;

    /**
     * Change-flag mask from the original call. Each branch ORs in 1 before updateChangedFlags, so
     * a stored 4 is passed on as 5 and a stored 5 stays 5.
     */
    public final int changed;

    /**
     * This constructor always sets kind 2, so target must be a Modifier and payload a
     * SelriTiaEntry.
     */
    public ComposeThunk(Modifier modifier, boolean z, boolean z2, SelriTiaEntry selriTiaEntry, int i) {
        this.kind = 2;
        this.target = modifier;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.payload = selriTiaEntry;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerContainerKt.PlayerContainer(this.firstFlag, this.secondFlag, (Function1) this.target, (Function0) this.payload, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerContainerKt.PlayerContainer(this.firstFlag, this.secondFlag, (Function1) this.target, (Function0) this.payload, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The cast throws ClassCastException unless payload came from the first
                // constructor.
                SelriTiaEntry selriTiaEntry = (SelriTiaEntry) this.payload;
                SelriTiaPackageKt.blogEntry((Modifier) this.target, this.firstFlag, this.secondFlag, selriTiaEntry, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Both kind 0 and kind 1 call PlayerContainer the same way. target must be a Function1 and
     * payload a Function0.
     */
    public ComposeThunk(boolean z, boolean z2, Function1 function1, Function0 nodeFactory, int i, int i2) {
        // Pass only 0 or 1 here. Any other value sends invoke to the blogEntry branch, and casting
        // a Function1 target to Modifier throws there.
        this.kind = i2;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.target = function1;
        this.payload = nodeFactory;
        this.changed = i;
    }
}
