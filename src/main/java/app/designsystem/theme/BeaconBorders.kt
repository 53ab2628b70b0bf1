package app.designsystem.theme

import androidx.compose.ui.unit.Dp

/** The provided BorderWidth as Dp values for Kotlin callers; width is the thin border. */
class BeaconBorders(widths: BorderWidth) {
    val none: Dp = Dp(widths.none)
    val thin: Dp = Dp(widths.thin)
    val thick: Dp = Dp(widths.thick)
    val thickest: Dp = Dp(widths.thickest)
    val width: Dp get() = thin
}
