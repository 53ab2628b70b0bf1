/*
 * Lays out a full-screen scaffold. A column paints the theme background, fills the screen and pads
 * for the status bar and the horizontal navigation-bar insets. It then stacks an optional header,
 * a body that takes all leftover height, and a footer on the surface color. The outer column never
 * pads the bottom edge, because the footer handles the bottom navigation-bar inset itself.
 */
package app.playersheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme

/**
 * Full-screen layout with a themed background, an optional [header], a weighted [content]
 * column and a [footer] pinned above the navigation bar.
 */
@Composable
fun BeaconInitialBase(
    modifier: Modifier,
    header: (@Composable () -> Unit)? = null,
    footer: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val spacing = BeaconTheme.spacing

    // The caller's modifier comes first in the chain. The background is applied before the insets
    // padding, so it extends under the status and side bars while the children are inset.
    Column(
        modifier =
            modifier
                .background(BeaconTheme.colors.background)
                .fillMaxSize()
                .windowInsetsPadding(
                    WindowInsets.statusBars.add(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When header is null the box is skipped entirely, so the body starts right below the
        // status-bar inset. The header has no bottom padding.
        if (header != null) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = spacing.sm,
                            top = spacing.sm,
                            end = spacing.sm
                        ),
                contentAlignment = Alignment.TopStart
            ) {
                header()
            }
        }

        // weight(1f) gives the body whatever height the header and footer leave, which keeps the
        // footer at the bottom even when the content is short.
        Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }

        // The surface color is set before navigationBarsPadding, so it fills the area behind the
        // bottom navigation bar. The spacing padding sits inside that inset. Horizontal navigation
        // insets already consumed by the outer windowInsetsPadding are not applied again.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(BeaconTheme.colors.surface)
                    .navigationBarsPadding()
                    .padding(horizontal = spacing.sm, vertical = spacing.base),
            contentAlignment = Alignment.TopStart
        ) {
            footer()
        }
    }
}
