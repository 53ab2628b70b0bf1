/*
 * Draws one playlist as a titled, horizontally scrolling carousel: a header sits above a LazyRow
 * whose item content comes from SwimlaneRowContent. That content is built from the playlist, the
 * selected id, the click callback, the divider color and the last item's id. The LazyRow and its
 * snap fling behavior share one LazyListState. Flings therefore settle against the same scroll
 * position the row reports.
 */
package app.ui.swimlane

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.carousel2.SwimlaneCarouselItem
import app.carousel2.SwimlaneCarouselPlaylist
import app.common.util.CommonHelpers
import app.designsystem.theme.BeaconTheme
import ralvalix.VideoPlaylistItemHeader

@Composable
@JvmName("SwimlaneCarouselRow")
fun SwimlaneCarouselRow(
    playlist: SwimlaneCarouselPlaylist,
    modifier: Modifier = Modifier,
    colorPrimaryCommon: Color,
    selectedId: String,
    onClick: (SwimlaneCarouselItem) -> Unit,
) {
    val spacing = BeaconTheme.spacing
    // Hoisted so one state drives both the LazyRow and rememberSnapFlingBehavior; separate states
    // would let snapping follow a different position.
    val state = rememberLazyListState()
    // The last item is drawn without a trailing divider.
    val lastId = playlist.items.lastOrNull()?.id
    // The test tag is formatted from the playlist id and applied on top of the caller's modifier
    // after it is widened to full width.
    Column(
        modifier =
            CommonHelpers
                .formatTestTag(playlist.id, "swimlane-carousel-row-id-%s", modifier.fillMaxWidth()),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        VideoPlaylistItemHeader(playlist.title, Modifier.padding(horizontal = spacing.rowPadding))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(horizontal = spacing.rowPadding),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
            content =
                remember(playlist, selectedId, onClick, lastId, spacing, colorPrimaryCommon) {
                    // Rebuilt only when a remember key changes, such as a new selectedId after a
                    // click. With an empty playlist, lastItemId is null.
                    SwimlaneRowContent(
                        playlist = playlist,
                        lastItemId = lastId,
                        spacing = spacing,
                        dividerColor = colorPrimaryCommon,
                        onClick = onClick,
                        selectedId = selectedId,
                    )
                },
        )
    }
}
