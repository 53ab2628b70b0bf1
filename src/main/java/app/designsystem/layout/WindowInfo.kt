/*
 * Classifies the current window from the Configuration into width and height size classes, a
 * tablet flag and a screen layout. It packs these into a WindowInfo that is rebuilt only when the
 * configuration changes.
 */
package app.designsystem.layout

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import screensize.ScreenSizeInfo
import windowinfo.CompactSize
import windowinfo.ExpandedSize
import windowinfo.MediumSize

data class WindowInfo(
    val screenWidthInfo: ScreenSizeInfo,
    val screenHeightInfo: ScreenSizeInfo,
    val screenWidth: Dp,
    val screenHeight: Dp,
    val isLandscape: Boolean,
    val isSmallTablet: Boolean,
    val screenLayout: ScreenLayout
) {
    /**
     * True for either tablet layout and false for MOBILE.
     */
    val isTablet: Boolean =
        screenLayout == ScreenLayout.TABLET_PORTRAIT || screenLayout == ScreenLayout.TABLET_LANDSCAPE

    val deviceType: DeviceType get() = screenLayout
}

@Composable
fun rememberWindowInfo(): WindowInfo {
    val config = LocalConfiguration.current
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

    val widthSizeClass = when {
        config.screenWidthDp < 600 -> CompactSize
        config.screenWidthDp < 840 -> MediumSize
        else -> ExpandedSize
    }

    val heightSizeClass = when {
        config.screenHeightDp < 480 -> CompactSize
        config.screenHeightDp < 900 -> MediumSize
        else -> ExpandedSize
    }

    // A tablet needs neither width nor height to be compact.
    val isActuallyTablet = widthSizeClass !is CompactSize && heightSizeClass !is CompactSize
    // A tablet whose smallest width is below 720dp counts as small; a 900×600dp landscape window,
    // for example, has expanded width, medium height and smallest width 600.
    val isCompact = isActuallyTablet && config.smallestScreenWidthDp < 720

    // Only config is a key, so the returned object changes only with the configuration even though
    // the size classes are recomputed on every composition.
    return remember(config) {
        WindowInfo(
            screenWidthInfo = widthSizeClass,
            screenHeightInfo = heightSizeClass,
            screenWidth = config.screenWidthDp.dp,
            screenHeight = config.screenHeightDp.dp,
            isLandscape = isLandscape,
            isSmallTablet = isCompact,
            screenLayout = when {
                // Orientation splits tablets into two layouts; any other window, such as a
                // 411dp-wide phone with compact width, is MOBILE.
                isActuallyTablet && isLandscape -> DeviceType.TABLET_LANDSCAPE
                isActuallyTablet && !isLandscape -> DeviceType.TABLET_PORTRAIT
                else -> DeviceType.MOBILE
            }
        )
    }
}
