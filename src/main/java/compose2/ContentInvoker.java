/*
 * Captures all four BottomFadeGradient arguments plus the changed flags, so invoke can repeat the
 * call with whatever composer it is handed; the integer argument is only null-checked and
 * otherwise ignored.
 */
package compose2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;

/**
 * Restart lambda: calls BottomFadeGradient again with the captured arguments when its
 * recompose scope is re-run.
 */
public final class ContentInvoker implements Function2 {

    public final int $changed;

    public final int kind;

    public final Modifier $modifier;

    public final float $gradientHeight;

    /**
     * Dark-mode flag forwarded unchanged to BottomFadeGradient.
     */
    public final boolean $isDarkMode;

    /**
     * The style passed through on each re-run; the same reference is reused every time.
     */
    public final BottomFadeGradientStyle $style;

    public ContentInvoker(Modifier modifier, float height, boolean isDark, BottomFadeGradientStyle style, int changed, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$gradientHeight = height;
        this.$isDarkMode = isDark;
        this.$style = style;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object t, Object u) {
        // Both branches make the identical call, so the value of kind does not change behaviour.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) t;
                ((Integer) u).getClass();
                // The changed flags get their lowest bit set before updateChangedFlags; the last
                // argument is always 0.
                BottomFadeGradientKt.BottomFadeGradient(this.$modifier, this.$gradientHeight, this.$isDarkMode, this.$style, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) t;
                ((Integer) u).getClass();
                BottomFadeGradientKt.BottomFadeGradient(this.$modifier, this.$gradientHeight, this.$isDarkMode, this.$style, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
                return Unit.INSTANCE;
            }
        }
    }
}
