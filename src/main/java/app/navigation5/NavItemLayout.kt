package app.navigation5

import androidx.compose.ui.unit.Dp
import app.designsystem.theme.BeaconSpacing

/** A primary navigation item's paddings, icon-to-label gap and icon size. */
data class NavItemLayout(val edgePadding: Dp, val topPadding: Dp, val bottomPadding: Dp, val iconLabelSpacing: Dp, val iconSize: Dp)

/** The item layout from the theme's [spacing]. */
fun createTextStyle(spacing: BeaconSpacing) =
    NavItemLayout(spacing.sm, spacing.sm, spacing.sm, spacing.xs, spacing.iconSize)
