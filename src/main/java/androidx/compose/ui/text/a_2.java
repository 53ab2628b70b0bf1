/*
 * Three-argument function bound to one LocaleList. Given a string and start and end indices, it
 * calls one of four AnnotatedStringKt helpers chosen by mode, passing the locale list first.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function3;

public final class a_2 implements Function3 {
    // selects which AnnotatedStringKt call invoke forwards to
    public final int a;
    public final LocaleList b;

    public a_2(int mode, LocaleList localeList) {
        this.a = mode;
        this.b = localeList;
    }

    @Override
    public final Object invoke(Object text, Object start, Object end) {
        int mode = this.a;
        String str = (String) text;
        // Both indices are unboxed before the switch, so a null index throws NullPointerException
        // in every mode, and any mode outside 0 to 2 reaches helper c.
        int startIndex = (Integer) start;
        int endIndex = (Integer) end;
        switch (mode) {
            case 0:
                return AnnotatedStringKt.d(this.b, str, startIndex, endIndex);
            case 1:
                return AnnotatedStringKt.a(this.b, str, startIndex, endIndex);
            case 2:
                return AnnotatedStringKt.b(this.b, str, startIndex, endIndex);
            default:
                return AnnotatedStringKt.c(this.b, str, startIndex, endIndex);
        }
    }
}
