package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import app.activity.LocalActivity
import app.compose.locals.LocalCurrentRoute
import app.designsystem.layout.WindowInfo2
import app.designsystem.layout.modifierWithTabletScaledWidth
import app.designsystem.window.rememberWindowInfo
import app.lifecycle.LifecycleEffect
import app.onboarding.NavigationEventHandler
import app.signals.TrackScreen
import app.state.collectWithLifecycle
import app.ticker.AudioPlayerState
import app.util.findFragmentActivity

/**
 * Collects view-model state, starts event and content-item effects, ties resume/pause to the
 * lifecycle and wraps the content in pull-to-refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
	modifier: Modifier = Modifier,
	viewModel: HomeViewModel = hiltViewModel(),
	navigationHandler: NavigationEventHandler
) {
	val windowInfo = rememberWindowInfo()
	val uiState by viewModel.uiState.collectWithLifecycle()
	val isRefreshing by viewModel.isRefreshing.collectAsState()
	val pullToRefreshState = rememberPullToRefreshState()
	val contentItem by viewModel.contentItem.collectAsState()
	val listState = rememberLazyListState()
	val scope = rememberCoroutineScope()
	val activity = LocalActivity.current.findFragmentActivity()
	// Keyed on Unit, so this starts once while the screen stays in composition. It gets the
	// composable's scope and list state.
	LaunchedEffect(Unit) {
		observeHomeEvents(viewModel, scope, listState)
	}

	// Keyed on contentItem, so it re-runs only when the item changes. Emitting an equal value
	// again does not re-trigger it.
	LaunchedEffect(contentItem) {
		handleContentItem(contentItem, navigationHandler, viewModel)
	}
	// Resume calls onHomeResumed with the activity and scope. Pause calls viewModel.onPause.
	val onResume = { onHomeResumed(activity, scope) }
	LifecycleEffect(onResume, { viewModel.onPause() })
	// The indicator shows only while refreshing and the state is SuccessState. Pulling from an
	// error or loading state shows no spinner.
	PullToRefreshBox(
		isRefreshing = (isRefreshing == true) && uiState is SuccessState,
		onRefresh = { viewModel.refresh() },
		modifier = modifier,
		state = pullToRefreshState
	) {
		ScreenComposable(viewModel, windowInfo, navigationHandler, listState, uiState)
	}
	TrackScreen("home", LocalCurrentRoute.current)
}

@Composable
fun HomeScaffold(
	uiState: HomeState,
	windowInfo: WindowInfo2,
	navigationHandler: NavigationEventHandler,
	onAnnouncementClick: (Announcement) -> Unit,
	onAnnouncementDismiss: () -> Unit,
	onHeroClick: (Hero) -> Unit,
	onHeroSubItemClick: (Article) -> Unit,
	onListingItemClick: (ListingMessage) -> Unit,
	onSnackMenuClick: (String) -> Unit,
	listState: LazyListState,
	onSignInClick: () -> Unit,
	onMuteToggle: () -> Unit,
	onRetry: () -> Unit,
	onLiveTvResume: () -> Unit,
	onTopicClick: (TopicType) -> Unit,
	onPromoClick: (Promo) -> Unit,
	audioPlayerState: AudioPlayerState
) {
	// Starts true. The top bar gets the state holder and the content gets only its value, so the
	// content recomposes when the top bar changes it.
	val isContentVisible = remember { mutableStateOf(true) }
	// One requester is shared by the top bar and the content, so both refer to the same focus
	// target.
	val fabFocusRequester = remember { FocusRequester() }
	val modifier = modifierWithTabletScaledWidth()
	Scaffold(
		topBar = {
			HomeTopBar(isContentVisible, fabFocusRequester)
		}, modifier = Modifier.semantics {
			// Sets the accessibility pane title for this screen.
			paneTitle = "home"
		}) { pv ->
		BorderedBoxContent(
			innerPadding = pv,
			onRetry = onRetry,
			windowInfo = windowInfo,
			navigationHandler = navigationHandler,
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
			fabFocusRequester = fabFocusRequester,
			onPromoClick = onPromoClick,
			audioPlayerState = audioPlayerState,
			isHeaderVisible = isContentVisible.value,
			modifier = modifier
		)
	}
}
