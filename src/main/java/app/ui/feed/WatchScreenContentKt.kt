/*
 * Builds the watch screen's scrolling list from the content state's rails, giving vertical rails a
 * shared localized title first. It gets a live TV player view model from Hilt and tells it on each
 * resume that the screen was entered, and on pause or disposal that it was left. The caller's
 * listState drives the LazyColumn, which holds the live TV panel and then one carousel per rail.
 * Carousel clicks reach navigationEventHandler as a WatchVideoClick carrying the video id and the
 * rail id.
 */
@file:JvmName("WatchScreenContentKt")

package app.ui.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import designsystem.icons.Spacing
import app.designsystem.layout.modifierWithTabletScaledWidth
import app.livetv.player.LiveTvPlayer
import app.livetv.player.LiveTvPlayerViewModel
import app.model.RailType
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.model.video.Video
import app.ui.watch.ContentState
import app.watch.WatchEvent
import app.watch.WatchVideoClick
import component.livetv.BeaconLiveTvPanelComponent
import rail.RailCarousel
import java.util.UUID

@Composable
@JvmName("watchScreenContent")
fun WatchScreenContent(
    hideTitle: Boolean,
    contentState: ContentState,
    isMuted: Boolean,
    title: String?,
    isExpanded: Boolean,
    isSelected: Boolean,
    containerMaxWidth: Float,
    listState: LazyListState,
    navigationEventHandler: (WatchEvent) -> Unit,
    onMuteToggle: () -> Unit,
    onSignInClick: () -> Unit,
    onLiveTvResume: () -> Unit,
) {
    val heroRails = contentState.content.setVerticalVideoRailTitle()

    // hiltViewModel returns the instance kept by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same player view model.
    val liveTvViewModel: LiveTvPlayerViewModel = hiltViewModel()
    // Because of the `by` delegate, the pause callback below reads this State when it runs, so it
    // sees the latest value rather than the value from the first composition.
    val isPlayerPlaying by liveTvViewModel.playerInfoFlow.collectAsState()

    val savedVideos by liveTvViewModel.pausedFlow.collectAsState()
    val mutedVideos by liveTvViewModel.bufferingFlow.collectAsState()
    val tabletModifier = modifierWithTabletScaledWidth()
    // remember keeps one random id for as long as this composable stays in composition. Every
    // resume passes that same id to onScreenEnter, and a new id is made only after the screen
    // leaves composition and comes back.
    val clickActionId = remember { mutableStateOf(UUID.randomUUID()) }

    // The Unit key means recomposition never restarts the effect. onScreenEnter runs on every
    // ON_RESUME, and onScreenExit runs on ON_PAUSE or when the screen leaves composition.
    LifecycleResumeEffect(Unit) {
        liveTvViewModel.onScreenEnter(clickActionId.value)
        onPauseOrDispose { liveTvViewModel.onScreenExit(isPlayerPlaying) }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            top = Spacing.mainMargin,
            bottom = Spacing.mainMargin,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.componentGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // hideTitle is passed on as hasTitle.
        heroSections(
            heroRails = heroRails,
            clickActionId = clickActionId,
            contentState = contentState,
            tabletModifier = tabletModifier,
            isMuted = isMuted,
            title = title,
            hasTitle = hideTitle,
            isExpanded = isExpanded,
            isSelected = isSelected,
            onMuteToggle = onMuteToggle,
            onSignInClick = onSignInClick,
            onLiveTvResume = onLiveTvResume,
            liveTvViewModel = liveTvViewModel,
            savedVideos = savedVideos,
            mutedVideos = mutedVideos,
            containerMaxWidth = containerMaxWidth,
            navigationEventHandler = navigationEventHandler,
        )
    }
}

// Gives every vertical rail the same localized title; other rails are kept as they are.
@Composable
private inline fun List<VideoRail>.setVerticalVideoRailTitle(): List<VideoRail> {
    // stringResource makes this function composable, so the shared title is read again on each
    // recomposition.
    val verticalTitle = VideoRailTitle(stringResource(2131952799), null)
    return map { rail ->
        if (rail.railType == RailType.VERTICAL) {
            // copy keeps every other field and replaces only the title. For [HORIZONTAL A,
            // VERTICAL B], A is returned as the same instance and B as a copy.
            rail.copy(videoRailTitle = verticalTitle)
        } else {
            rail
        }
    }
}

/**
 * The watch list's items: the live TV panel first (its player with the TV provider's token, the
 * sign-in prompt without one), then one carousel a rail, its videos opening in the playlist of
 * their rail.
 */
private fun LazyListScope.heroSections(
    heroRails: List<VideoRail>,
    clickActionId: MutableState<UUID>,
    contentState: ContentState,
    tabletModifier: Modifier,
    isMuted: Boolean,
    title: String?,
    hasTitle: Boolean,
    isExpanded: Boolean,
    isSelected: Boolean,
    onMuteToggle: () -> Unit,
    onSignInClick: () -> Unit,
    onLiveTvResume: () -> Unit,
    liveTvViewModel: LiveTvPlayerViewModel,
    savedVideos: Boolean,
    mutedVideos: Boolean,
    containerMaxWidth: Float,
    navigationEventHandler: (WatchEvent) -> Unit,
) {
    // The panel is always item 0, the index that scrollToTop jumps to. mediaFlow is collected only
    // while this item is composed.
    item {
        BeaconLiveTvPanelComponent(
            tabletModifier, title, liveTvViewModel.mediaFlow.collectAsState().value, hasTitle,
            onSoundToggle = onMuteToggle, onSubscribeClick = onSignInClick, onLiveTvResume = onLiveTvResume, onSignInClick = onSignInClick,
        ) {
            // The player takes the panel's modifier, and because autoPlay is false it does not
            // start playing on its own.
            LiveTvPlayer(modifier = it, streamUrl = title, autoPlay = false, viewModel = liveTvViewModel)
        }
    }
    // The items have no keys, so they are identified by position. Each clicked item must be a
    // Video, or the cast throws.
    itemsIndexed(heroRails) { _, rail ->
        RailCarousel(
            modifier = tabletModifier,
            horizontalSpacing = containerMaxWidth,
            rail = rail,
            onItemClick = { item -> navigationEventHandler(WatchVideoClick((item as Video).id, rail.id)) },
        )
    }
}
