/*
 * Captures eight arguments and one change-flag int, and replays one of three composable calls when
 * invoked with a Composer and an Integer. Mode 0 forwards to ComposableLambdaImpl.r with the
 * caller's changed value appended. Mode 1 draws SleScreen, and any other mode draws
 * CompactArticleContent; both use the stored flag with its low bit set in place of the caller's
 * value.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.article.CompactArticleContentKt;

import core.VoidResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.jvm.functions.Function1;

import media.MediaType;

import preview.SleScreenKt;
import preview.StateTransform;

public final class f_2 implements Function2 {
    // selects which composable call invoke forwards to
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    /**
     * Stored change flags, passed on as the target call's changed argument.
     */
    public final int b;

    public f_2(Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j, int changed, int mode) {
        this.a = mode;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.b = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Here c must be the ComposableLambdaImpl, while d through j travel on as untyped
                // arguments.
                return ComposableLambdaImpl.r((ComposableLambdaImpl) this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, this.b, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, a stored b of 2 becomes 3 before updateChangedFlags, and a b of 3
                // stays 3 because the bit is already set.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                // Argument order matters: c is the modifier, d the state transform, e a no-arg
                // callback, and f through j one-arg callbacks.
                SleScreenKt.SleScreen((Modifier) this.c, (StateTransform) this.d, (Function0) this.e, (Function1) this.f, (Function1) this.g, (Function1) this.h, (Function1) this.i, (Function1) this.j, composer, updateChangedFlags);
                return VoidResult.INSTANCE;
            }
            default: {
                // The Integer argument below is only dereferenced, so null throws
                // NullPointerException; its value plays no part in the call.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.b | 1);
                MediaType mediaType2 = (MediaType) this.i;
                Modifier.Companion companion = (Modifier.Companion) this.j;
                // c to f and h must be Strings and g a List, and j must be the Modifier companion
                // object itself rather than a built Modifier chain, or the cast throws.
                CompactArticleContentKt.CompactArticleContent((String) this.c, (String) this.d, (String) this.e, (String) this.f, (List) this.g, (String) this.h, mediaType2, companion, composer, updateChangedFlags);
                return VoidResult.INSTANCE;
            }
        }
    }
}
