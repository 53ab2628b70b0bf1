/*
 * Stores the arguments of one lazy list composable call and replays them when invoked with a
 * Composer and an Integer flag word. Kind 0 passes them to LazyDslKt.e with a vertical arrangement
 * and horizontal alignment. Every other kind goes to LazyDslKt.c with a horizontal arrangement and
 * vertical alignment. Only the arrangement and alignment are held as Object and cast in invoke(),
 * since their type differs between the two branches.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class c_2 implements kotlin.jvm.functions.Function2 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final Modifier b;
    public final Function1 h;
    public final Object k;
    public final LazyListState c;
    public final Object l;
    public final FlingBehavior f;
    public final PaddingValues d;
    public final int i;
    public final boolean e;
    public final int j;
    public final boolean g;

    /**
     * Any kind other than 0 selects the horizontal branch, so the arrangement and alignment passed
     * must then be the Horizontal and Vertical variants.
     */
    public c_2(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content, int changed, int changedNext, int kind) {
        this.a = kind;
        this.b = modifier;
        this.c = state;
        this.d = contentPadding;
        this.e = reverseLayout;
        this.k = arrangement;
        this.l = alignment;
        this.f = flingBehavior;
        this.g = userScrollEnabled;
        this.h = content;
        this.i = changed;
        this.j = changedNext;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch(this.a) {
            case 0: {
                Composer composer = (Composer)composerArg;
                // The flag word is forwarded unchanged alongside the two stored changed words; a
                // null argument throws NullPointerException on unboxing.
                int flags = (int)(((Integer)flagsArg));
                int changed = this.i;
                int changedNext = this.j;
                return LazyDslKt.e(this.b, this.c, this.d, this.e, ((Arrangement.Vertical)this.k), ((Alignment.Horizontal)this.l), this.f, this.g, this.h, changed, changedNext, composer, flags);
            }
            default: {
                Composer composer = (Composer)composerArg;
                int flags = (int)(((Integer)flagsArg));
                int changed = this.i;
                int changedNext = this.j;
                return LazyDslKt.c(this.b, this.c, this.d, this.e, ((Arrangement.Horizontal)this.k), ((Alignment.Vertical)this.l), this.f, this.g, this.h, changed, changedNext, composer, flags);
            }
        }
    }
}
