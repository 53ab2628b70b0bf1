/*
 * Holds the spacing, sizes and text styles for one screen size of the hero layout. Spacing and
 * size fields have defaults, while every text style must be supplied by whoever builds an
 * instance, such as the strategy lookup.
 */
package app.consent.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

data class HeroStrategy(
    val heroComponentSpacing: Dp = Spacing.medium,
    val eyebrowBottomPadding: Dp = Spacing.xSmall,
    val headerBottomPadding: Dp = Spacing.small,
    val bannerAspectRatio: Float = 2f,

    val subItemIconSize: Dp = 8.dp,

    // Sub-item spacing and icon padding both follow the eyebrow padding
    val subItemSpacing: Dp = Spacing.xSmall,
    val subItemIconTopPadding: Dp = Spacing.xSmall,
    val eyebrowTextStyle: TextStyle,
    val headlineTextStyle: TextStyle,
    val synopsisTextStyle: TextStyle,
    val metaDataTextStyle: TextStyle,
    val subItemTextStyle: TextStyle
)
