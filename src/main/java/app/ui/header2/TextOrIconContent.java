/*
 * Restart lambda shared by two composables, picked by the constructor that built it. Variant 0
 * replays HeaderComponentKt2.secondaryHeaderTitle and variant 1 replays
 * ThumbnailFlags.secondaryDurationFlag. Each call uses the stored modifier, text and change and
 * default masks, with the masks first and the modifier before the text.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.badge.ThumbnailFlags;

public final class TextOrIconContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final String text;
    public final int changedBits;
    public final int changedDefault;

    /**
     * The argument order (Modifier, String, …) selects this constructor and variant 0.
     */
    public TextOrIconContent(Modifier modifier, String text, int i, int i2) {
        this.variant = 0;

        this.modifier = modifier;
        this.text = text;
        this.changedBits = i;
        this.changedDefault = i2;
    }

    /**
     * The order (String, Modifier, …) selects variant 1. A call passing null for both leading
     * arguments matches both constructors and needs a cast to compile.
     */
    public TextOrIconContent(String text, Modifier modifier, int i, int i2) {
        this.variant = 1;

        this.text = text;
        this.modifier = modifier;
        this.changedBits = i;
        this.changedDefault = i2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Object obj3;
        int variant = this.variant;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Bit 0 was forced above, so the replayed title runs rather than skipping.
                HeaderComponentKt2.secondaryHeaderTitle($changed0, changedDefault, composer, modifier, text);
                obj3 = Unit.INSTANCE;
                break;
            }

            // Any variant other than 0 goes here, and the constructors only set 1.
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                Modifier modifier = this.modifier;
                int i = changedDefault;
                ThumbnailFlags.secondaryDurationFlag($changed0, i, composer, modifier, text);
                obj3 = Unit.INSTANCE;
                break;
            }

        }
        return obj3;
    }
}
