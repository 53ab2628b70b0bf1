package designsystem.icons;

import adaptive.AdaptiveDimens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

/**
 * Re-exports the AppSpacing values unchanged. spacing1 to spacing11 here always equal their
 * AppSpacing counterparts.
 */
public abstract class Spacing {
    public static final float spacing1 = AppSpacing.spacing1;
    public static final float spacing2 = AppSpacing.spacing2;
    public static final float spacing3 = AppSpacing.spacing3;
    public static final float spacing4 = AppSpacing.spacing4;
    public static final float spacing5 = AppSpacing.spacing5;
    public static final float spacing6 = AppSpacing.spacing6;
    public static final float spacing7 = AppSpacing.spacing7;
    public static final float spacing8 = AppSpacing.spacing8;
    public static final float spacing9 = AppSpacing.spacing9;
    public static final float spacing10 = AppSpacing.spacing10;
    public static final float spacing11 = AppSpacing.spacing11;

    /**
     * Needs a Composer because the gap depends on the screen class resolved during composition. It
     * can only be called from composable code.
     */
    public static float componentGap(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-232208019, 0, -1, "com.eltevio.android.core.designsystem.theme.Spacing.<get-ComponentGap> (Spacing.kt:21)");
        }
        float firstSpacing = AppSpacing.spacing1;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-543440728, 6, -1, "com.eltevio.android.core.designsystem.theme.EltevioSpacing.<get-ComponentGap> (Spacing.kt:51)");
        }
        // 40dp on compact screens, 56dp on larger ones
        float gap = AdaptiveDimens.select(Dp.constructor_impl(40), Dp.constructor_impl(56), composer);
        // Two trace sections were opened above. Each isTraceInProgress check closes one, so starts
        // and ends stay balanced.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return gap;
    }

    /**
     * changed is forwarded only to the trace event and does not affect the returned margin.
     */
    public static float mainMargin(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-527307959, changed, -1, "com.eltevio.android.core.designsystem.theme.Spacing.<get-MainMargin> (Spacing.kt:20)");
        }
        float firstSpacing = AppSpacing.spacing1;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1378445388, 6, -1, "com.eltevio.android.core.designsystem.theme.EltevioSpacing.<get-MainMargin> (Spacing.kt:45)");
        }
        // 16dp on compact screens, 40dp on larger ones
        float margin = AdaptiveDimens.select(Dp.constructor_impl(16), Dp.constructor_impl(40), composer);
        // These close the two sections opened above, innermost first.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return margin;
    }
}
