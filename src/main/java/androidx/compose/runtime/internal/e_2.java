/*
 * Holds seventeen captured arguments and two stored change-flag ints. When invoked with a Composer
 * and an Integer, it replays one of two composable calls, chosen by the mode fixed at
 * construction. Mode 0 forwards everything to ComposableLambdaImpl.b, with the first object as the
 * lambda and the caller's changed value appended. Every other mode calls HomeScreenKt.HomeScaffold
 * with the stored objects cast to their screen types. All fields are final and set once, so each
 * invocation repeats the same call with the same arguments.
 */
package androidx.compose.runtime.internal;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ticker.AudioPlayerState;

import core.VoidResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home.HomeScreenKt;
import app.home.HomeState;

import kotlin.jvm.functions.Function1;

import app.designsystem.layout.WindowInfo;

import app.onboarding.NavigationEventHandler;

public final class e_2 implements Function2 {
    // selects which composable call invoke forwards to
    public final int a;
    /**
     * Captured call arguments, kept in call order; in mode 0 this one must be a
     * ComposableLambdaImpl, in every other mode a HomeState.
     */
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;
    public final Object n;
    public final Object o;
    public final Object p;
    public final Object q;
    public final Object r;
    public final Object s;
    public final Object t;
    /**
     * Stored change flags; b and c become the two changed ints of whichever call runs.
     */
    public final int b;
    public final int c;

    public e_2(Object d, Object e, Object f, Object g, Object h, Object i, Object j, Object k, Object l, Object m, Object n, Object o, Object p, Object q, Object r, Object s, Object t, int changed, int changed1, int mode) {
        this.a = mode;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.b = changed;
        this.c = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Unboxing throws NullPointerException if the caller passes null; otherwise the
                // value is handed on untouched after the stored flags.
                int changed = (Integer) changedArg;
                return ComposableLambdaImpl.b((ComposableLambdaImpl) this.d, this.e, this.f, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q, this.r, this.s, this.t, this.b, this.c, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The caller's changed value is not used here; the stored b gets its low bit set
                // before updateChangedFlags, so b = 4 becomes 5, while c goes through as stored.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.c);
                NavigationEventHandler navigationEventHandler = (NavigationEventHandler) this.f;
                Function1 function1 = (Function1) this.s;
                AudioPlayerState audioPlayerState = (AudioPlayerState) this.t;
                // Each cast throws ClassCastException unless the captured order holds: d state, e
                // window info, f navigation handler, g to l one-arg callbacks except h, m the list
                // state, n to q no-arg callbacks, r and s one-arg callbacks, t the audio player
                // state.
                HomeScreenKt.HomeScaffold((HomeState) this.d, (WindowInfo) this.e, navigationEventHandler, (Function1) this.g, (Function0) this.h, (Function1) this.i, (Function1) this.j, (Function1) this.k, (Function1) this.l, (LazyListState) this.m, (Function0) this.n, (Function0) this.o, (Function0) this.p, (Function0) this.q, (Function1) this.r, function1, audioPlayerState, composer, updateChangedFlags, updateChangedFlags1);
                // Returns the shared VoidResult instance rather than anything from the scaffold
                // call.
                return VoidResult.INSTANCE;
            }
        }
    }
}
