/*
 * Scales layout sizes against a reference design size chosen per screen layout. rememberScale
 * turns the current window size into width and height factors, and scaleWidth and scaleHeight
 * multiply any Dp by them; modifierWithTabletScaledWidth combines both to size tablet-landscape
 * content.
 */
package app.designsystem.layout

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

val tabletDesignWidth: Dp = 754.dp

@Composable
fun modifierWithTabletScaledWidth(): Modifier {
    val windowInfo = rememberWindowInfo()
    val scale = rememberScale()
    // Only the tablet landscape layout gets a fixed, scaled content width
    val calculatedWidth = when (windowInfo.screenLayout) {
        // For example, a 1600dp-wide landscape tablet has a width factor of 1.25, giving 754 ×
        // 1.25 = 942.5dp plus two horizontal margins.
        ScreenLayout.TABLET_LANDSCAPE -> Spacing.horizontalMargin() * 2 + scaleWidth(tabletDesignWidth, scale)
        else -> Dp.Unspecified
    }
    return Modifier.width(calculatedWidth)
}

@Composable
fun rememberScale(screenWidth: Dp? = null): Scale {
    val windowInfo = rememberWindowInfo()
    val density = LocalDensity.current
    val containerSize = LocalWindowInfo.current.containerSize
    // An explicit screenWidth overrides the container width, which is in pixels and is converted
    // to dp with the current density.
    val width = screenWidth ?: with(density) { containerSize.width.toDp() }
    val height = with(density) { containerSize.height.toDp() }
    // Reference design size of each screen layout
    val designWidth = when (windowInfo.screenLayout) {
        ScreenLayout.TABLET_LANDSCAPE -> 1280.dp
        ScreenLayout.TABLET_PORTRAIT -> 800.dp
        else -> 360.dp
    }
    val screenLayout = windowInfo.screenLayout
    val designHeight = when (screenLayout) {
        ScreenLayout.TABLET_LANDSCAPE -> 800.dp
        ScreenLayout.TABLET_PORTRAIT -> 1280.dp
        else -> 800.dp
    }
    return remember(width, height, screenLayout) {
        // Dp divided by Dp yields a plain ratio, so a 360dp-wide phone gets a width factor of 1.0.
        Scale(Dp(width / designWidth), Dp(height / designHeight))
    }
}

fun scaleHeight(value: Dp, scale: Scale): Dp = Dp(value.value * scale.height.value)

fun scaleWidth(value: Dp, scale: Scale): Dp = Dp(value.value * scale.width.value)
