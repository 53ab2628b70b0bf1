/*
 * Builds a video playlist screen in Compose. VideoPlaylistContentInterim picks per-device
 * dimensions, resolves the playing video from the data and hands four slots to
 * VideoPlaylistLayout. The layout places them side by side in tablet landscape and stacks them
 * otherwise. The player slot is shared as movable content so it survives the switch between
 * arrangements. Helper composables tie side effects to the composition: a flag on the view model's
 * playlist repository, scrolling to the playing video when it changes, and screen tracking per
 * video. One LazyListState is shared by the scroll effect and the layout's LazyColumn.
 */
package app.videoplaylist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.cache.ValueUtils
import app.compose.locals.LocalPaddingHolder
import app.compose.screens.FlagHolder
import app.compose.screens.VodPlayerViewModel
import app.compose3.LayoutComposables
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberScale
import app.designsystem.layout.scaleWidth
import app.media.Param
import app.model.video.Video
import app.ui.effects.ScreenSetupEffect
import app.ui.fullscreen.FullscreenEffect
import app.ui.locals.LocalIsTabletDevice
import app.ui.util.FormCallbacks
import app.ui.util2.AppUiUtils
import app.util2.CommonUtils2

// Marks the playlist as shown while this composable is in the composition.
@Composable
fun ManagePlaylistPresence(vm: FlagHolder) {
    // Keyed on vm, so passing a different holder clears the flag on the old one before setting it
    // on the new one.
    DisposableEffect(vm) {
        vm.setFlag(true)
        onDispose { vm.setFlag(false) }
    }
}
/**
 * Runs the player composable through CommonUtils2.DeferHeavyContent with a 0L argument and an
 * empty lambda. The video, view model, data and click callback pass through unchanged.
 */
@Composable
fun PlayerSection(video: Video, viewModel: VodPlayerViewModel, data: VideoPlaylistDataInterim, onClick: (String) -> Unit) =
    CommonUtils2.DeferHeavyContent(0L, {}) {
        VideoPlaylistComposable(video, viewModel, data, onClick)
    }
// Re-runs only when the current video changes.
@Composable
fun ScrollToCurrentVideo(current: Video, videos: List<Video>, listState: LazyListState) {
    // Outside tablet landscape, the description and playlist header precede the videos in the list.
    val headerCount = if (AppUiUtils.rememberWindowInfo().screenWidthInfo == DeviceType.TABLET_LANDSCAPE) 0 else 2
    LaunchedEffect(current.id) {
        // The index is into videos, so with headerCount 2 the third video (index 2) scrolls to
        // list item 4. A current video missing from the list leaves the scroll position unchanged.
        val index = videos.indexOfFirst { it.id == current.id }
        if (index >= 0) listState.scrollToItem(index + headerCount)
    }
}
@Composable
fun VideoDescription(item: Video, dimens: VideoPlaylistDimensions, modifier: Modifier) = Column(
    verticalArrangement = Arrangement.spacedBy(dimens.descriptionVerticalSpacing),
    horizontalAlignment = Alignment.Start,
    modifier = modifier
) {
    // A null or blank title or synopsis emits no Text at all rather than an empty one, and both
    // texts are cut at three lines.
    val titleToDisplay = item.title?.takeIf { it.isNotBlank() }
    val descriptionToDisplay = item.synopsis?.takeIf { it.isNotBlank() }
    titleToDisplay?.let {
        Text(text = it, color = AppColors.textPrimary, maxLines = 3, style = MaterialTheme.typography.titleMedium)
    }
    descriptionToDisplay?.let {
        Text(text = it, color = AppColors.textPrimary, maxLines = 3, style = MaterialTheme.typography.bodySmall)
    }
    // date is used over airDate whenever it is non-null, so a blank date hides airDate and no date
    // is shown. The second argument to appendValue is true only when the value came from date; for
    // example, a null date with an airDate set passes false.
    val date = item.date ?: item.airDate
    val dateToDisplay = if (!date.isNullOrBlank()) {
        FormCallbacks.appendValue(date, item.date != null)
    } else null
    dateToDisplay?.let {
        Text(text = it, color = AppColors.textSecondary, style = MaterialTheme.typography.labelMedium)
    }
}
@Composable
fun VideoPlaylistContentInterim(data: VideoPlaylistDataInterim, onClipTapped: (String) -> Unit) {
    ScreenSetupEffect()
    // Fails fast when composed without a ViewModelStoreOwner. The owner scopes the Hilt
    // VodPlayerViewModel, so composables using the same owner get the same instance.
    val handler = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = hiltViewModel<VodPlayerViewModel>(handler)
    val listScrollState = rememberLazyListState()
    val deviceType = AppUiUtils.rememberWindowInfo().screenWidthInfo
    // The when is used as a value with no else branch, so it must cover every DeviceType case.
    // Both tablet cases pad the player section by a fixed 21.dp at the bottom. Landscape sets the
    // outer bottom padding to 0.dp and uses tablet spacing and padding for the description.
    val dimensions = when (deviceType) {
        DeviceType.MOBILE -> VideoPlaylistDimensions(
            outerPadding = PaddingValues(
                start = Spacing.horizontalMargin(),
                top = Spacing.contentTop,
                end = Spacing.horizontalMargin(),
                bottom = Spacing.bottomInset()
            ),
            descriptionVerticalSpacing = Spacing.xxSmall,
            playerSectionPadding = PaddingValues(start = Spacing.horizontalMargin(), bottom = Spacing.playerBottom),
            descriptionPadding = PaddingValues(
                start = Spacing.horizontalMargin(),
                end = Spacing.horizontalMargin(),
                bottom = Spacing.sectionBottom
            )
        )
        DeviceType.TABLET_PORTRAIT -> VideoPlaylistDimensions(
            outerPadding = PaddingValues(
                start = Spacing.horizontalMargin(),
                top = Spacing.tabletContentTop,
                end = Spacing.horizontalMargin(),
                bottom = Spacing.tabletContentBottom
            ),
            descriptionVerticalSpacing = Spacing.xxSmall,
            playerSectionPadding = PaddingValues(start = Spacing.horizontalMargin(), bottom = 21.dp),
            descriptionPadding = PaddingValues(
                start = Spacing.horizontalMargin(),
                end = Spacing.horizontalMargin(),
                bottom = Spacing.sectionBottom
            )
        )
        DeviceType.TABLET_LANDSCAPE -> VideoPlaylistDimensions(
            outerPadding = PaddingValues(
                start = Spacing.horizontalMargin(),
                top = Spacing.tabletContentTop,
                end = Spacing.horizontalMargin(),
                bottom = 0.dp
            ),
            descriptionVerticalSpacing = Spacing.tabletItemSpacing,
            playerSectionPadding = PaddingValues(start = Spacing.horizontalMargin(), bottom = 21.dp),
            descriptionPadding = PaddingValues(
                start = Spacing.tabletHorizontalPadding,
                end = Spacing.tabletHorizontalPadding,
                bottom = Spacing.sectionBottom
            )
        )
    }
    // The view model's playlistRepository is passed as the FlagHolder, so its flag is true exactly
    // while this screen is composed.
    ManagePlaylistPresence(viewModel.playlistRepository)
    // Passes false as the first argument and forwards each fullscreen change to the view model.
    FullscreenEffect(false) { viewModel.onFullscreenChanged(it) }
    val videos = data.videoData
    // Recomputed only when the list or the playing id changes. If playingVideoId matches no video,
    // the first video is used; an empty list throws, so callers must supply at least one video.
    val currentVideo = remember(videos, data.playingVideoId) {
        videos.find { it.id == data.playingVideoId } ?: videos.firstOrNull() ?: error("VideoPlaylistContentInterim requires at least one video")
    }
    ScrollToCurrentVideo(currentVideo, videos, listScrollState)
    // The playlist items go in as a LazyListScope extension so they become rows of the layout's
    // LazyColumn, while the other three slots are plain composables.
    VideoPlaylistLayout(listScrollState, playerSection = {
        PlayerSection(
            video = currentVideo,
            viewModel = viewModel,
            data = data,
            onClick = onClipTapped
        )
    }, description = {
        VideoDescription(
            item = currentVideo,
            dimens = dimensions,
            modifier = Modifier.padding(dimensions.descriptionPadding)
        )
    }, playlistSection = {
        PlaylistContent(dimensions)
    }, playlistItems = {
        videoPlaylistItems(data, dimensions, viewModel, onClipTapped)
    })
    // Screen analytics are tracked once per video.
    key(currentVideo.id) {
        // Param values come from the current video, and a null title is sent as an empty string.
        val currentView = LocalPaddingHolder.current
        val params = ValueUtils.listOf(
            Param("video_title", currentVideo.title.orEmpty()),
            Param("video_id", currentVideo.id)
        )
        LayoutComposables.TrackScreen("vod", currentView, analyticsParams = params)
    }
}
@Composable
fun VideoPlaylistLayout(listState: LazyListState, playerSection: @Composable () -> Unit, description: @Composable () -> Unit, playlistSection: @Composable () -> Unit, playlistItems: LazyListScope.() -> Unit) {
    val windowInfo = AppUiUtils.rememberWindowInfo()
    val scale = rememberScale()
    // isTabletDevice comes from a composition local, separate from the width class. When it is
    // true, the description and the whole playlist are left out in either arrangement.
    val isTabletDevice = LocalIsTabletDevice.current
    // Movable so the player keeps its state when the layout changes.
    val player = remember(playerSection) { movableContentOf { playerSection() } }
    // Fixed width of the left column in tablet landscape, scaled from 886.dp by the current scale.
    val tabletHeight = scaleWidth(886.dp, scale)
    when (windowInfo.screenWidthInfo) {
        // Side-by-side arrangement: player and description on the left, and the playlist header
        // above its own LazyColumn on the right. Here the list holds only the items, matching
        // headerCount 0.
        DeviceType.TABLET_LANDSCAPE -> Row {
            Column(modifier = Modifier.width(tabletHeight)) {
                player()
                if (!isTabletDevice) {
                    description()
                }
            }
            if (!isTabletDevice) Column {
                playlistSection()
                LazyColumn(state = listState) { playlistItems() }
            }
        }
        else -> Column {
            // Stacked arrangement: the player sits above one LazyColumn that holds the
            // description, the playlist header and then the items. This is why
            // ScrollToCurrentVideo adds two to the index.
            player()
            if (!isTabletDevice) {
                LazyColumn(state = listState) {
                    item { description() }
                    item { playlistSection() }
                    playlistItems()
                }
            }
        }
    }
}
