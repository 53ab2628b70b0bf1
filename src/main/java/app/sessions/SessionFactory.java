/*
 * Builds a new CaptionEffect when kind is 0 and a new S_2 for any other kind, pulling each
 * constructor argument from one of five providers on every get.
 */
package app.sessions;

import ya.S_2;
import ya.i0_2;

public final class SessionFactory implements Aa.b_2 {

    public final Aa.c_2 primary;
    public final Aa.c_2 secondary;
    public final Aa.c_2 tertiary;
    public final Aa.c_2 quaternary;
    public final Aa.c_2 quinary;
    public final int kind;

    /**
     * Providers are positional: each one's result is cast to the type of the matching argument, so
     * wiring them in another order fails with ClassCastException at get.
     */
    public SessionFactory(Aa.c_2 f1, Aa.c_2 f2, Aa.c_2 f3, Aa.c_2 f4, Aa.c_2 f5, int kind) {
        this.kind = kind;
        this.primary = f1;
        this.secondary = f2;
        this.tertiary = f3;
        this.quaternary = f4;
        this.quinary = f5;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return new CaptionEffect((i0_2) primary.get(), (ma.d_2) secondary.get(), (ya.b_2) tertiary.get(), (AmaUiState)quaternary.get(), (Logger2) quinary.get());
            }
            default : {
                return new S_2((D9.g_2)primary.get(), (ma.d_2) secondary.get(),
                        (ClickListener) tertiary.get(), (ya.l_2)quaternary.get(), (Lm.h_2) quinary.get());
            }
        }

    }

}
