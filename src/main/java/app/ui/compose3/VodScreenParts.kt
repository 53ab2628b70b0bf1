package app.ui.compose3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconTheme
import app.model.video.Video2
import app.sheet.SnapBottomSheetState
import app.ui.button2.SecondaryOutlinedButton
import designsystem.component.Image
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What a VOD screen plays: a standard playlist, the take of the day, or a show's episodes. */
enum class PlayerType { Standard, TakeOfTheDay, Episodes }

/** How far the comments sheet is open, 0 (closed) to 1 (full height). */
class SheetProgress(val progress: Float)

fun sheetProgressOf(sheetState: SnapBottomSheetState) = SheetProgress(sheetState.offset.value)

/** A clip's synopsis, shown under its title. */
fun clipSynopsis(video: Video2?): String? = video?.synopsis

/**
 * The playing video's details above the playlist: an episode's (with the season choice) or a clip's. Its comments
 * button opens the comments sheet; [onOpenCommentsClick] is the button's action while comments are gated.
 */
@Composable
internal fun VodDetailsBlock(
    video: Video2?,
    state: BeaconVodUiState,
    playlistSectionHeading: String,
    scope: CoroutineScope,
    seasonSheetState: SnapBottomSheetState,
    onOpenCommentsClick: () -> Unit,
    onSeasonSelected: (String) -> Unit,
) {
    val openSheet: () -> Unit = { scope.launch { AlphaAnimateToTarget(seasonSheetState) } }
    if (state.type == PlayerType.Episodes) {
        EpisodeDetailsSection(video, state, playlistSectionHeading, openSheet, onOpenCommentsClick, onSeasonSelected)
    } else {
        VodDetailsSection(video, state, playlistSectionHeading, openSheet, onOpenCommentsClick)
    }
}

/** A playlist row: the video's thumbnail, title and duration; a tap plays it. */
@Composable
internal fun TileRow(tile: Video2, onEpisodeClick: (Video2) -> Unit) {
    val spacing = BeaconTheme.spacing
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onEpisodeClick(tile) }.padding(vertical = spacing.small),
        horizontalArrangement = Arrangement.spacedBy(spacing.small),
    ) {
        Image(tile.thumbnail.thumbnailUrl, null, Modifier.width(120.dp).aspectRatio(1.7777778f))
        BeaconVodClipTitleBlock(tile.title.orEmpty(), tile.thumbnail.duration, Modifier.weight(1f), maxLines = 2)
    }
}

/** The button under the playlist that asks for more of it. */
@Composable
internal fun LoadMoreTrigger(spacing: BeaconSpacing, onGatedCommentsClick: () -> Unit) {
    SecondaryOutlinedButton(
        onClick = onGatedCommentsClick,
        text = stringResource(R.string.load_more),
        testTag = "load-more-button-id",
        modifier = Modifier.fillMaxWidth().padding(vertical = spacing.itemSpacing),
        number = R.drawable.ic_chevron_down,
    )
}
