/*
 * Chooses what fills the home screen's padded body from one HomeState snapshot: the feed on
 * success, an error screen with a retry action on failure, or a skeleton placeholder while
 * loading. The class is itself a composable (PaddingValues) -> Unit, so an instance can be passed
 * wherever such a content lambda is expected. Its constructor only captures state and callbacks,
 * and invoke does all the work. Each branch also records in the shared isContentVisible state
 * whether content counts as shown.
 */
package app.home

import app.consent.compose.HomeSkeletonLoader
import app.designsystem.layout.WindowInfo
import app.content2.ContentItem
import app.model.Hero
import app.model.HeroSubItem
import app.model.Announcement
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import errorscreen.ErrorScreen

internal class HomeScreenPaddedContent(
    private val uiState: HomeState,
    private val modifier: Modifier,
    private val onRetry: () -> Unit,
    private val windowInfo: WindowInfo,
    private val ads: (ContentItem) -> Unit,
    private val onAnnouncementClick: (Announcement) -> Unit,
    private val onAnnouncementDismiss: () -> Unit,
    private val onHeroClick: (Hero?) -> Unit,
    private val onHeroSubItemClick: (HeroSubItem?) -> Unit,
    private val onListingItemClick: (String) -> Unit,
    private val onSnackMenuClick: (Any) -> Unit,
    private val listState: LazyListState,
    private val onSignInClick: () -> Unit,
    private val onMuteToggle: () -> Unit,
    private val onLiveTvResume: () -> Unit,
    private val onTopicClick: (String) -> Unit,
    private val onVideoClick: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val isContentVisible: MutableState<Boolean>,
) : @Composable ((PaddingValues) -> Unit) {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Only the caller's padding is applied to this Column. The modifier field is handed to the
        // child content instead, so the two are not combined here.
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // uiState is a val, so a new state reaches this code only through a new instance of
            // the class.
            when (val state = uiState) {
                is SuccessState -> {
                    // This is written during composition, every time the branch recomposes.
                    // Success and loading both set true and only the error branch sets false, so
                    // the skeleton counts as visible content.
                    isContentVisible.value = true
                    // The success data and its sign-in and entitlement flags are split into
                    // separate parameters, and the ads handler becomes the navigation handler for
                    // content items.
                    HomeScreenContent(
                        modifier = modifier,
                        homeListState = state.data,
                        windowInfo = windowInfo,
                        isTveSignedIn = state.isTveSignedIn,
                        tveToken = state.tveToken,
                        isAuthenticating = state.isAuthenticating,
                        isVideoFree = state.isVideoFree,
                        isEntitlementResolved = state.isEntitlementResolved,
                        navigationEventHandler = ads,
                        onAnnouncementClick = onAnnouncementClick,
                        onAnnouncementDismiss = onAnnouncementDismiss,
                        onHeroClick = onHeroClick,
                        onHeroSubItemClick = onHeroSubItemClick,
                        onListingItemClick = onListingItemClick,
                        onSnackMenuClick = onSnackMenuClick,
                        listState = listState,
                        onSignInClick = onSignInClick,
                        onMuteToggle = onMuteToggle,
                        onLiveTvResume = onLiveTvResume,
                        onTopicClick = onTopicClick,
                        onVideoClick = onVideoClick,
                        focusRequester = focusRequester
                    )
                }

                is ErrorState -> {
                    isContentVisible.value = false
                    // The reload button calls onRetry directly. This class never changes uiState
                    // itself.
                    ErrorScreen(error = state.throwable, onReloadClick = onRetry)
                }

                is LoadingState -> {
                    isContentVisible.value = true
                    // The skeleton receives the same modifier as the loaded feed.
                    HomeSkeletonLoader(modifier)
                }
            }
        }
    }
}
