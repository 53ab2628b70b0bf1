/*
 * Lays out the part of the screen between the player and the episode list, stacked top to bottom
 * in a full-width column: an optional title with synopsis, a comments button, the playlist heading
 * and, when seasons exist, a season picker. The section keeps no state of its own and only passes
 * comment clicks and season picks up to the caller.
 */
@file:JvmName("EpisodeDetailsSectionKt")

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
fun EpisodeDetailsSection(
    video: Video2?,
    state: BeaconVodUiState,
    playlistSectionHeading: String,
    onOpenCommentsClick: () -> Unit,
    onGatedCommentsClick: () -> Unit,
    onSeasonSelected: (String) -> Unit,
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
        // A null video, a null title or an empty title skips the whole block, so the synopsis
        // never shows without a title.
        video?.title?.takeIf { it.isNotEmpty() }?.let { title ->
            BeaconVodEpisodeDescriptionBlock(
                title = title,
                description = video?.synopsis,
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
                    ),
        )
        // An empty season list or a null selection hides the picker, and then nothing adds the
        // sectionBottom gap, because the heading above pads only its top.
        if (state.seasons.isNotEmpty() && state.selectedSeason != null) {
            BeaconVodSeasonDropdown(
                selectedSeason = state.selectedSeason,
                seasons = state.seasons,
                onSeasonSelected = onSeasonSelected,
                modifier = Modifier.padding(vertical = spacing.sectionBottom),
            )
        }
    }
}
