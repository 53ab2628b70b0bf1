/*
 * Draws the whole VOD screen as a full-size column with the header and its close action, the
 * player, and a scrolling list whose items come from VodScreenLazyBuilder. The playlist heading
 * text is picked here from the player type. It goes to the builder together with the state, sheet
 * state, coroutine scope, spacing and all callbacks, so the list content depends only on what this
 * function passes in.
 */
package app.ui.compose3

import app.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.model.video.Video2
import app.sheet.SnapBottomSheetState
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun VodScreenContent(
    state: BeaconVodUiState,
    onBackClick: () -> Unit,
    player: String,
    details: Video2?,
    scope: CoroutineScope,
    seasonSheetState: SnapBottomSheetState,
    onOpenCommentsClick: () -> Unit,
    onSeasonSelected: (String) -> Unit,
    onEpisodeClick: (Video2) -> Unit,
    onGatedCommentsClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        BeaconVodHeader(
            title = state.headerTitle,
            onCloseClick = onBackClick,
        )
        BeaconVodPlayer(player)

        val spacing = BeaconTheme.spacing
        // As an expression, this `when` must cover every PlayerType. A new type will not
        // compile until it gets a heading here.
        val headingText = when (state.type) {
            // stringResource is composable, so the heading is resolved in this scope. The
            // LazyListScope lambda that the builder returns is not composable and could not look
            // it up.
            PlayerType.Standard -> stringResource(R.string.res_0x7f1500b8_vod_heading_playlist_series)
            PlayerType.TakeOfTheDay -> stringResource(R.string.res_0x7f1500b4_vod_heading_playlist_night)
            PlayerType.Episodes -> stringResource(R.string.res_0x7f1500b7_vod_heading_playlist_episodes)
        }
        // weight(1f) gives the list only the height that the header and player leave, so it
        // scrolls inside that space instead of pushing the column past the screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = spacing.navBarBottom),
            content = VodScreenLazyBuilder(state, details, headingText, scope, seasonSheetState, onOpenCommentsClick, onSeasonSelected, onEpisodeClick, spacing, onGatedCommentsClick),
        )
    }
}
