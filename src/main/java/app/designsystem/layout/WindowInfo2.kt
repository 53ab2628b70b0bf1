package app.designsystem.layout

import androidx.compose.ui.unit.Dp
import screensize.ScreenSizeInfo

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
     * This depends only on screenLayout. isSmallTablet is a separate field and is not derived from
     * it.
     */
    val isTablet: Boolean =
        screenLayout == ScreenLayout.TABLET_PORTRAIT || screenLayout == ScreenLayout.TABLET_LANDSCAPE

    val deviceType: DeviceType get() = screenLayout
}
