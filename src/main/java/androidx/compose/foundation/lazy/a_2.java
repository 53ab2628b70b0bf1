/*
 * Holds the arguments of one composable call and replays that call when invoked with a Composer
 * and an Integer flag word. The second constructor takes a kind: 0 sends the fields to LazyDslKt.b
 * with a vertical arrangement, and 1 sends them to LazyDslKt.f with a horizontal one. The first
 * constructor fixes kind 2, whose body calls LiveTvPanelComponentKt.liveTvPanel. Several Object
 * fields hold different types per kind, so each cast in invoke() succeeds only when the fields
 * came from the constructor matching that kind.
 */
package androidx.compose.foundation.lazy;

import app.common.Unit;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import livetv.LiveTvPanelComponentKt;

import kotlin.jvm.functions.Function1;

public final class a_2 implements kotlin.jvm.functions.Function2 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    /**
     * Arrangement in kinds 0 and 1; the second callback in kind 2.
     */
    public final Object l;
    /**
     * Alignment in kinds 0 and 1; the third callback in kind 2.
     */
    public final Object m;
    public final Object c;
    public final Object d;
    public final Object i;
    public final Object f;
    public final Object h;
    public final Modifier b;
    /**
     * Changed words captured at construction: kinds 0 and 1 forward them unchanged, and kind 2
     * rewrites them first.
     */
    public final int j;
    public final boolean e;
    public final int k;
    public final boolean g;

    public a_2(Modifier.Companion companion, String text, boolean firstFlag, boolean secondFlag, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, kotlin.jvm.functions.Function0 fourthAction, kotlin.jvm.functions.Function0 fifthAction, ComposableLambda content, int changed, int changedNext) {
        this.a = 2;
        this.b = companion;
        this.c = text;
        this.e = firstFlag;
        this.g = secondFlag;
        this.d = firstAction;
        this.l = secondAction;
        this.m = thirdAction;
        this.f = fourthAction;
        this.h = fifthAction;
        this.i = content;
        this.j = changed;
        this.k = changedNext;
    }

    /**
     * Any kind other than 0 or 1 reaches the default branch, whose casts expect the types stored
     * by the other constructor.
     */
    public a_2(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changed, int changedNext, int kind) {
        this.a = kind;
        this.b = modifier;
        this.c = state;
        this.d = contentPadding;
        this.e = reverseLayout;
        this.l = arrangement;
        this.m = alignment;
        this.f = flingBehavior;
        this.g = userScrollEnabled;
        this.h = overscrollEffect;
        this.i = content;
        this.j = changed;
        this.k = changedNext;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch(this.a) {
            case 0: {
                Composer composer = (Composer)composerArg;
                int flags = (int)(((Integer)flagsArg));
                int changed = this.j;
                int changedNext = this.k;
                return LazyDslKt.b(this.b, ((LazyListState)this.c), ((PaddingValues)this.d), this.e, ((Arrangement.Vertical)this.l), ((Alignment.Horizontal)this.m), ((FlingBehavior)this.f), this.g, ((OverscrollEffect)this.h), ((Function1)this.i), changed, changedNext, composer, flags);
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                int flags = (int)(((Integer)flagsArg));
                int changed = this.j;
                int changedNext = this.k;
                return LazyDslKt.f(this.b, ((LazyListState)this.c), ((PaddingValues)this.d), this.e, ((Arrangement.Horizontal)this.l), ((Alignment.Vertical)this.m), ((FlingBehavior)this.f), this.g, ((OverscrollEffect)this.h), ((Function1)this.i), changed, changedNext, composer, flags);
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)flagsArg).intValue();
                // The lowest bit, which the Compose runtime reads as a forced recomposition, is
                // set before updateChangedFlags runs; for example j = 6 becomes 7.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.j | 1);
                int updatedChangedNext = RecomposeScopeImplKt.updateChangedFlags(this.k);
                LiveTvPanelComponentKt.liveTvPanel(((Modifier.Companion)this.b), ((String)this.c), this.e, this.g, ((kotlin.jvm.functions.Function0)this.d), ((kotlin.jvm.functions.Function0)this.l), ((kotlin.jvm.functions.Function0)this.m), ((kotlin.jvm.functions.Function0)this.f), ((kotlin.jvm.functions.Function0)this.h), ((ComposableLambda)this.i), composer, updatedChanged, updatedChangedNext);
                // Returns Unit whatever the callee does, whereas kinds 0 and 1 return whatever
                // LazyDslKt gives back.
                return Unit.INSTANCE;
            }
        }
    }
}
