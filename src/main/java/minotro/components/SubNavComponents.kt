package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.designsystem.theme.BeaconTheme.LocalSpacing
import designsystem.icons.verticalFadeOut
import subnav.SubNavComponent
import subnav.SubNavItems

/**
 * SubNavComponent builder.
 *
 * Three panels are stacked vertically over a [verticalFadeOut] backdrop, each
 * showing a different SubNav configuration:
 *
 *  1. **Truncated** — only the first four entries of [SubNavItems.items].
 *  2. **Full list** — the whole [SubNavItems.items] list.
 *  3. **Alternate color** — the same full list rendered with a transparent
 *     container color.
 *
 * Each panel keeps its own selected index in saveable state.
 *
 * @see subnav.SubNavComponent
 */
@Composable
fun SubNavComponents() {
    val spacing = LocalSpacing.current
    val subNavItems = SubNavItems.items
    // take(4) returns the whole list when it has fewer than four entries, so the truncated panel
    // cannot throw on a short list.
    val truncatedItems = subNavItems.take(4)

    // Each panel has its own index, so selecting in one never moves another's highlight.
    // rememberSaveable keeps each choice across recreation, and every panel starts at index 0.
    var primarySelectedIndex by rememberSaveable { mutableIntStateOf(0) }
    var secondarySelectedIndex by rememberSaveable { mutableIntStateOf(0) }
    var tertiarySelectedIndex by rememberSaveable { mutableIntStateOf(0) }

    // spacedBy adds spacing.large only between panels, not above the first or below the last.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(verticalFadeOut),
        verticalArrangement = Arrangement.spacedBy(spacing.large),
        horizontalAlignment = Alignment.Start
    ) {
        // 1) Truncated: only the first 4 items
        SubNavComponent(
            items = truncatedItems,
            selectedIndex = primarySelectedIndex,
            onSelect = { index -> primarySelectedIndex = index }
        )

        // 2) Full list
        SubNavComponent(
            items = subNavItems,
            selectedIndex = secondarySelectedIndex,
            onSelect = { index -> secondarySelectedIndex = index }
        )

        // 3) Full list: specify color
        SubNavComponent(
            items = subNavItems,
            selectedIndex = tertiarySelectedIndex,
            onSelect = { index -> tertiarySelectedIndex = index },
            containerColor = Color.Transparent
        )
    }
}
