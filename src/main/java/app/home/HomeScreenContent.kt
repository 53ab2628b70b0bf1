/*
 * Renders the loaded home feed. It gets the live TV player view model from the nearest view model
 * store owner and collects its player flows. It then passes those, with every incoming flag and
 * callback, to a HomeListLayout, which is built first and then called with the BoxWithConstraints
 * scope.
 */
package app.home

import app.livetv.player.LiveTvPlayerViewModel
import app.content2.ContentItem
import app.model.Hero
import app.model.HeroSubItem
import app.designsystem.layout.WindowInfo
import app.model.Announcement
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
import app.home.model.HomePage

@Composable
fun HomeScreenContent(
    modifier: Modifier,
    homeListState: HomePage,
    windowInfo: WindowInfo,
    isTveSignedIn: Boolean,
    tveToken: String?,
    isAuthenticating: Boolean,
    isVideoFree: Boolean,
    isEntitlementResolved: Boolean,
    navigationEventHandler: (ContentItem) -> Unit,
    onAnnouncementClick: (Announcement) -> Unit,
    onAnnouncementDismiss: () -> Unit,
    onHeroClick: (Hero?) -> Unit,
    onHeroSubItemClick: (HeroSubItem?) -> Unit,
    onListingItemClick: (String) -> Unit,
    onSnackMenuClick: (Any) -> Unit,
    listState: LazyListState,
    onSignInClick: () -> Unit,
    onMuteToggle: () -> Unit,
    onLiveTvResume: () -> Unit,
    onTopicClick: (String) -> Unit,
    onVideoClick: (String) -> Unit,
    focusRequester: FocusRequester
) {
    // Throws an IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner, because the view model lookup below needs one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    
    // The view model is scoped to that owner, so recompositions and other composables under the
    // same owner share one LiveTvPlayerViewModel instance.
    val viewModel: LiveTvPlayerViewModel = hiltViewModel(viewModelStoreOwner)

    val playerInfo by viewModel.playerInfoFlow.collectAsState()
    // These stay as State objects rather than unwrapped values, so the paused and buffering flags
    // are read where HomeListLayout reads them, not here.
    val isPaused = viewModel.pausedFlow.collectAsState()
    val isBuffering = viewModel.bufferingFlow.collectAsState()

    DisposableEffect(viewModel) {
        onDispose { }
    }

    BoxWithConstraints {
        // Arguments are positional and several share a type, such as the String callbacks, so a
        // swapped pair would still compile. The resulting object is called with the
        // BoxWithConstraintsScope as its argument.
        HomeListLayout(
            listState,
            homeListState,
            onAnnouncementDismiss,
            onAnnouncementClick,
            focusRequester,
            modifier,
            onSnackMenuClick,
            windowInfo,
            onHeroClick,
            onHeroSubItemClick,
            navigationEventHandler,
            isTveSignedIn,
            tveToken,
            isAuthenticating,
            isPaused,
            isBuffering,
            isVideoFree,
            isEntitlementResolved,
            onMuteToggle,
            onSignInClick,
            onLiveTvResume,
            viewModel,
            onListingItemClick,
            onTopicClick,
            onVideoClick
        )(this)
    }
}
