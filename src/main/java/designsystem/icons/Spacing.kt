/*
 * Spacing gives the app's layout spacing under numbered and size names, all taken from AppSpacing,
 * plus two values that change with screen size. The fixed values can be read anywhere; the
 * adaptive ones only during composition.
 */
package designsystem.icons

import adaptive.AdaptiveDimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Spacing {
    val spacing1: Dp = AppSpacing.spacing1
    val spacing2: Dp = AppSpacing.spacing2
    val spacing3: Dp = AppSpacing.spacing3
    val spacing4: Dp = AppSpacing.spacing4
    val spacing5: Dp = AppSpacing.spacing5
    val spacing6: Dp = AppSpacing.spacing6
    val spacing7: Dp = AppSpacing.spacing7
    val spacing8: Dp = AppSpacing.spacing8
    val spacing9: Dp = AppSpacing.spacing9
    val spacing10: Dp = AppSpacing.spacing10
    val spacing11: Dp = AppSpacing.spacing11

    /**
     * The size names are aliases onto the numbered scale: medium is spacing5, so 16dp, and huge is
     * spacing11, so 64dp. Changing AppSpacing changes both names at once.
     */
    val xxSmall: Dp = AppSpacing.spacing2
    val xSmall: Dp = AppSpacing.spacing3
    val small: Dp = AppSpacing.spacing4
    val medium: Dp = AppSpacing.spacing5
    val large: Dp = AppSpacing.spacing7
    val xLarge: Dp = AppSpacing.spacing8
    val xxLarge: Dp = AppSpacing.spacing9
    val xxxLarge: Dp = AppSpacing.spacing10
    val huge: Dp = AppSpacing.spacing11
    val cardItemSpacing: Dp = AppSpacing.spacing4

    val componentGap: Dp
        // 40dp on compact screens, 56dp on larger ones
        @Composable get() = AdaptiveDimens.select(40.dp, 56.dp)

    val mainMargin: Dp
        // 16dp on compact screens, 40dp on larger ones
        @Composable get() = AdaptiveDimens.select(16.dp, 40.dp)

    /** The horizontal margin of a screen's content: the main margin. */
    @Composable
    fun horizontalMargin(): Dp = mainMargin
}
