/*
 * Draws a carousel section as a column with a section header above at most two playlist rows. The
 * progress value sets the column background, the row text color and whether the header shows a
 * badge. Each `when` on progress has no else branch, so every case must be listed in all three
 * blocks.
 */
@file:JvmName("SwimlaneCarousel")

package app.ui.swimlane

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme
import app.carousel2.SwimlaneCarouselItem
import app.carousel2.SwimlaneCarouselPlaylist
import app.ui.compose4.BeaconSectionHeader
import app.designsystem.theme.BeaconColorPalette

@Composable
fun SwimlaneCarousel(
    title: String,
    subtitle: String?,
    playlists: List<SwimlaneCarouselPlaylist>,
    modifier: Modifier = Modifier,
    progress: PlaybackProgress,
    moduleId: String,
    onClick: (SwimlaneCarouselItem) -> Unit
) {
    val spacing = BeaconTheme.spacing

    // ListItemContentFactory leaves the section transparent over its parent, while
    // CreateAccountViewModel and AmaUiState both fill it with the theme surface color.
    val background = when (progress) {
        ListItemContentFactory -> Color.Transparent
        CreateAccountViewModel,
        AmaUiState -> BeaconTheme.colors.surface
    }

    val textColor = when (progress) {
        ListItemContentFactory -> BeaconTheme.colors.onBackground
        CreateAccountViewModel,
        AmaUiState -> BeaconColorPalette.highlight
    }

    // At most two playlists are shown
    val visible = playlists.take(2)

    // The test tag embeds moduleId, so UI tests can find each carousel on a screen that shows
    // several of them.
    Column(
        modifier = modifier
            .background(background)
            .padding(vertical = spacing.medium)
            .testTag("swimlane-carousel-module-id-$moduleId"),
        verticalArrangement = Arrangement.spacedBy(spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Only AmaUiState gets LiveNowBadge; the other two cases pass null for the badge.
        BeaconSectionHeader(
            title = title,
            subtitle = subtitle,
            badge = when (progress) {
                AmaUiState -> LiveNowBadge
                ListItemContentFactory,
                CreateAccountViewModel -> null
            }
        )

        // Rows are placed directly in a plain Column rather than a lazy list, in the same order as
        // the playlists.
        visible.forEach { playlist ->
            SwimlaneCarouselRow(
                playlist = playlist,
                colorPrimaryCommon = textColor,
                selectedId = moduleId,
                onClick = onClick
            )
        }
    }
}
