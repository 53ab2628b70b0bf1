package app.home

import app.livetv.player.LiveTvPlayerViewModel
import app.onboarding.NavigationEventHandler
import app.designsystem.layout.WindowInfo
import app.model.Announcement
import app.ticker.AudioPlayerState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.designsystem.layout.HomeListState

/**
 * Resolves the live TV player view model and forwards its playback state, along with every caller
 * parameter, to HomeScreenLayout.
 */
@Composable
fun HomeScreenContent(
    modifier: Modifier,
    homeListState: HomeListState,
    windowInfo: WindowInfo,
    isTveSignedIn: Boolean,
    tveToken: String?,
    isAuthenticating: Boolean,
    isVideoFree: Boolean,
    isEntitlementResolved: Boolean,
    navigationEventHandler: NavigationEventHandler,
    onAnnouncementClick: (Announcement) -> Unit,
    onAnnouncementDismiss: () -> Unit,
    onHeroClick: (HeroItem) -> Unit,
    onHeroSubItemClick: (HeroSubItem) -> Unit,
    onListingItemClick: (ListingItem) -> Unit,
    onSnackMenuClick: (SnackMenuGroup) -> Unit,
    listState: LazyListState,
    onSignInClick: () -> Unit,
    onMuteToggle: () -> Unit,
    onLiveTvResume: () -> Unit,
    onTopicClick: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    focusRequester: FocusRequester,
    promoState: AudioPlayerState?
) {
    // Fails fast with a clear message when composed outside any ViewModelStoreOwner, instead of
    // failing inside hiltViewModel.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    
    // Scoped to that owner, so recomposition keeps the same player instance rather than creating a
    // new one.
    val viewModel: LiveTvPlayerViewModel = hiltViewModel(viewModelStoreOwner)

    // Each flow is collected on its own, so a change in any one of them recomposes this function.
    val playerInfo by viewModel.playerInfoFlow.collectAsState()
    val isPaused by viewModel.pausedFlow.collectAsState()
    val isBuffering by viewModel.bufferingFlow.collectAsState()

    DisposableEffect(viewModel) {
        onDispose { }
    }

    BoxWithConstraints {
        // The names cross over here: state takes the LazyListState, while listState takes the
        // HomeListState data.
        HomeScreenLayout(
            state = listState,
            listState = homeListState,
            onAnnouncementDismiss = onAnnouncementDismiss,
            onAnnouncementClick = onAnnouncementClick,
            focusRequester = focusRequester,
            modifier = modifier,
            onSnackMenuClick = onSnackMenuClick,
            windowInfo = windowInfo,
            onHeroClick = onHeroClick,
            onHeroSubItemClick = onHeroSubItemClick,
            navigationEventHandler = navigationEventHandler,
            isTveSignedIn = isTveSignedIn,
            tveToken = tveToken,
            isAuthenticating = isAuthenticating,
            isPaused = isPaused,
            isBuffering = isBuffering,
            isVideoFree = isVideoFree,
            isEntitlementResolved = isEntitlementResolved,
            onMuteToggle = onMuteToggle,
            onSignInClick = onSignInClick,
            onLiveTvResume = onLiveTvResume,
            viewModel = viewModel,
            onListingItemClick = onListingItemClick,
            promoState = promoState,
            onTopicClick = onTopicClick,
            onVideoClick = onVideoClick
        )
    }
}
