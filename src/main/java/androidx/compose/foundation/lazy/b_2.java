/*
 * Captures the arguments of one composable call and replays them when invoked with a Composer and
 * an Integer flag word. Kind 0 passes them to LazyDslKt.d with a vertical arrangement, and kind 1
 * passes them to LazyDslKt.a with a horizontal one. Any other kind goes to ButtonsKt.a with four
 * strings, a TextStyle and a callback. One constructor serves every kind, so the Object fields
 * carry different types per kind and invoke() casts them on use.
 */
package androidx.compose.foundation.lazy;

import app.common.Action;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.talrebex.vlauthentication.presentation.uicomponents.ButtonsKt;

import kotlin.jvm.functions.Function1;

public final class b_2 implements kotlin.jvm.functions.Function2 {
    // Chooses which of the merged bodies invoke() runs.
    public final int a;
    public final Object c;
    public final Object d;
    public final Object f;
    public final Object j;
    public final Modifier b;
    /**
     * Declared as Action but cast to Function1 in kinds 0 and 1 and to Function0 otherwise, so the
     * stored object must also implement the interface its kind casts to, or invoke() throws
     * ClassCastException.
     */
    public final Action g;
    public final int h;
    public final boolean e;
    public final Object k;
    public final int i;

    /**
     * The kind argument alone picks the branch, and nothing here checks that the other arguments
     * fit it, so a mismatch surfaces only as a ClassCastException inside invoke().
     */
    public b_2(Modifier modifier, Object first, Object second, boolean flag, Object third, Object fourth, Object fifth, Action action, int changed, int changedNext, int kind) {
        this.a = kind;
        this.b = modifier;
        this.c = first;
        this.d = second;
        this.e = flag;
        this.j = third;
        this.k = fourth;
        this.f = fifth;
        this.g = action;
        this.h = changed;
        this.i = changedNext;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch(this.a) {
            case 0: {
                Composer composer = (Composer)composerArg;
                int flags = (int)(((Integer)flagsArg));
                int changed = this.h;
                int changedNext = this.i;
                return LazyDslKt.d(this.b, ((LazyListState)this.c), ((PaddingValues)this.d), this.e, ((Arrangement.Vertical)this.j), ((Alignment.Horizontal)this.k), ((FlingBehavior)this.f), ((Function1)this.g), changed, changedNext, composer, flags);
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                int flags = (int)(((Integer)flagsArg));
                int changed = this.h;
                int changedNext = this.i;
                return LazyDslKt.a(this.b, ((LazyListState)this.c), ((PaddingValues)this.d), this.e, ((Arrangement.Horizontal)this.j), ((Alignment.Vertical)this.k), ((FlingBehavior)this.f), ((Function1)this.g), changed, changedNext, composer, flags);
            }
            default: {
                Composer composer = (Composer)composerArg;
                int flags = (int)(((Integer)flagsArg));
                // For this kind, fields c, d, j and k hold strings; the list kinds use the same
                // fields for state, padding, arrangement and alignment.
                String firstText = (String)this.c;
                String secondText = (String)this.d;
                String thirdText = (String)this.j;
                String fourthText = (String)this.k;
                TextStyle textStyle = (TextStyle)this.f;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)this.g;
                int changed = this.h;
                int changedNext = this.i;
                return ButtonsKt.a(this.b, firstText, secondText, this.e, thirdText, fourthText, textStyle, action, changed, changedNext, composer, flags);
            }
        }
    }
}
