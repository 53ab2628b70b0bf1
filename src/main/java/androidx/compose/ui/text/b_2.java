/*
 * Deferred call over one MultiParagraphIntrinsics: invoke passes the captured instance to the
 * static b in mode 0, or to a in any other mode, and returns the result.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
    // selects which intrinsics call invoke forwards to
    public final int a;
    public final MultiParagraphIntrinsics b;

    /**
     * Argument order differs from a_2 in this package: here the intrinsics object comes before the
     * mode.
     */
    public b_2(MultiParagraphIntrinsics multiParagraphIntrinsics, int mode) {
        this.a = mode;
        this.b = multiParagraphIntrinsics;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return MultiParagraphIntrinsics.b(this.b);
            default:
                return MultiParagraphIntrinsics.a(this.b);
        }
    }
}
