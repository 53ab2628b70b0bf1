/*
 * A Function2 taking a Composer and an Integer that renders one of three sub-navigation
 * composables from BeaconSubNavKt. Kind 0 renders ForYouSubNav, kind 1 ConnectSubNav, and any
 * other kind WatchSubNav. Each branch reads the stored modifier, NavEventHolder, action callback
 * and duration, and forces bit 0 of the stored flags on. It passes the flags through
 * RecomposeScopeImplKt.updateChangedFlags, then calls the composable and returns Unit. The Integer
 * argument is unboxed but its value is not used.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import app.common.Unit;

import navigation.NavEventHolder;

import kotlin.jvm.functions.Function2;

public final class ScreenComposable implements Function2 {
    /**
     * Chooses the sub-navigation composable; kind is fixed at construction, so an instance always
     * renders the same one.
     */
    public final int kind;

    /**
     * Changed mask captured at construction; every branch ORs 1 into it before use.
     */
    public final int flags;

    /**
     * Passed unchanged as a long to whichever composable is called.
     */
    public final long durationMillis;

    public final Modifier modifier;
    public final NavEventHolder data;
    public final Function1 onAction;

    /**
     * Argument order is modifier, holder, callback, duration, flags, kind; the three call sites
     * must match it.
     */
    public ScreenComposable(Modifier modifier, NavEventHolder navEventHolder, Function1 function1, long durationMillis, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.data = navEventHolder;
        this.onAction = function1;
        this.durationMillis = durationMillis;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        switch (kind) {

            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();


                // Forcing bit 0 on: stored flags of 0 become 1, and 6 become 7.
                int changedFlags = (this.flags | 1);
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
                Function1 onAction = this.onAction;
                Modifier modifier = this.modifier;
                long durationMillis = this.durationMillis;
                NavEventHolder data = this.data;

                // Argument order matches the other two branches, with the composer and flags last.
                BeaconSubNavKt.ForYouSubNav(modifier, data, onAction, durationMillis, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                changedFlags = (this.flags | 1);
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);

                onAction = this.onAction;
                modifier = this.modifier;
                durationMillis = this.durationMillis;
                data = this.data;

                BeaconSubNavKt.ConnectSubNav(modifier, data, onAction, durationMillis, composer, updatedFlags);
                return Unit.INSTANCE;

            // Covers kind 2 and any value outside 0 and 1.
            default:
                composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                changedFlags = (this.flags | 1);
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
                onAction = this.onAction;
                modifier = this.modifier;
                durationMillis = this.durationMillis;
                data = this.data;

                BeaconSubNavKt.WatchSubNav(modifier, data, onAction, durationMillis, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
