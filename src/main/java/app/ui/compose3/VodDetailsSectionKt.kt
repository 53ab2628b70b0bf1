/*
 * Builds the full-width details column shown above a playlist: a title with an optional synopsis
 * subtitle, the comments button and the playlist heading. It reads nothing beyond its parameters,
 * sends both comment clicks straight to the caller and offers no season choice.
 */
package app.ui.compose3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.model.video.Video2

@Composable
fun VodDetailsSection(
    video: Video2?,
    state: BeaconVodUiState,
    playlistSectionHeading: String,
    onOpenCommentsClick: () -> Unit,
    onGatedCommentsClick: () -> Unit,
) {
    val spacing = BeaconTheme.spacing
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = spacing.sectionTop),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        video?.title?.takeIf { it.isNotEmpty() }?.let { title ->
            BeaconVodClipTitleBlock(
                title = title,
                subtitle = clipSynopsis(video).takeIf { !it.isNullOrBlank() },
            )
        }
        BeaconVodCommentsButton(
            state = state,
            onOpenCommentsClick = onOpenCommentsClick,
            onGatedCommentsClick = onGatedCommentsClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp),
        )
        BeaconVodPlaylistSectionHeading(
            title = playlistSectionHeading,
            modifier =
                Modifier
                    .padding(
                        top = spacing.contentTop,
                        bottom = spacing.sectionBottom,
                    ),
        )
    }
}
