/*
 * Renders the home feed. HomeScreen collects the view model's state flows, starts effects for
 * view-model events, navigation and the resume and pause lifecycle, and wraps HomeScaffold in
 * pull-to-refresh. HomeScaffold builds a Scaffold whose top bar and padded content share one
 * MutableState flag and one FocusRequester, so whatever the content writes to the flag decides
 * whether HomeTopBar draws the logo.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.eltevio.android.R
import designsystem.icons.Spacing
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.locals.LocalCurrentRoute
import app.designsystem.layout.WindowInfo
import app.designsystem.layout.modifierWithTabletScaledWidth
import app.designsystem.layout.rememberWindowInfo
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content2.ContentItem
import app.model.Announcement
import app.model.Hero
import app.model.HeroSubItem
import kotlinx.coroutines.CoroutineScope
import app.signals.TrackScreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
	modifier: Modifier = Modifier,
	viewModel: HomeViewModel = hiltViewModel(),
	navigationHandler: (ContentItem) -> Unit
) {
	val windowInfo = rememberWindowInfo()
	// Only uiState is collected with lifecycle awareness; isRefreshing and contentItem use
	// collectAsState, which keeps collecting while this composable stays in composition.
	val uiState by viewModel.uiState.collectAsStateWithLifecycle()
	val isRefreshing by viewModel.isRefreshing.collectAsState()
	val pullToRefreshState = rememberPullToRefreshState()
	// Kept as a State object rather than a delegated value because StateCollector receives the
	// State itself, while its current value keys the effect below.
	val contentItem = viewModel.contentItem.collectAsState()
	val listState = rememberLazyListState()
	val scope = rememberCoroutineScope()
	// The Unit key makes this run once when HomeScreen enters composition. It is cancelled only
	// when HomeScreen leaves composition.
	LaunchedEffect(Unit) {
		ViewModelFlowEffect(viewModel, scope, listState)
	}

	// The cast is unchecked, which is why the warning is suppressed. Each change of
	// contentItem.value cancels the running block and starts a new one.
	@Suppress("UNCHECKED_CAST")
	LaunchedEffect(contentItem.value, block = StateCollector(contentItem, navigationHandler, viewModel, null) as suspend CoroutineScope.() -> Unit)
	// Resume reloads and resumes a paused live TV player (LiveTvResetAction). Pause calls viewModel.onPause.
	val onResume = LiveTvResetAction(viewModel, 0)
	// onPauseOrDispose runs on pause and also when the effect leaves composition, so
	// viewModel.onPause is called in both cases.
	LifecycleResumeEffect(Unit) { onResume(); onPauseOrDispose { viewModel.onPause() } }
	// The spinner shows only while isRefreshing is true and a page is loaded. For example, if
	// isRefreshing is true while uiState is ErrorState, no indicator appears.
	PullToRefreshBox(
		isRefreshing = (isRefreshing == true) && uiState is SuccessState,
		onRefresh = { viewModel.refresh() },
		modifier = modifier,
		state = pullToRefreshState
	) {
		// Announcement clicks navigate only when the link is non-null. Null heroes and sub-items
		// are ignored. Sign-in, mute and live TV resume are no-ops here. Retry uses
		// LiveTvResetAction with 1, where resume uses 0.
		HomeScaffold(
			uiState, windowInfo, navigationHandler,
			onAnnouncementClick = { it.link?.let(CallbackAdapter(navigationHandler, 0)) },
			onAnnouncementDismiss = viewModel::dismissAnnouncement,
			onHeroClick = { it?.let { hero -> viewModel.openContent(hero.id, hero.headline, hero.url, hero.author, hero.type) } },
			onHeroSubItemClick = { it?.let { item -> viewModel.openContent(item.id, item.content, item.url, item.author, item.type) } },
			onListingItemClick = viewModel::openListingItem,
			onSnackMenuClick = viewModel::openTopic,
			listState = listState,
			onSignInClick = {},
			onMuteToggle = {},
			onRetry = LiveTvResetAction(viewModel, 1),
			onLiveTvResume = {},
			onTopicClick = CallbackAdapter(navigationHandler, 0),
			onPromoClick = CallbackAdapter(navigationHandler, 0)
		)
	}
	// Called on every recomposition of HomeScreen, with the fixed name "home" and the route read
	// from LocalCurrentRoute.
	TrackScreen("home", LocalCurrentRoute.current)
}

@Composable
fun HomeScaffold(
	uiState: HomeState,
	windowInfo: WindowInfo,
	navigationHandler: (ContentItem) -> Unit,
	onAnnouncementClick: (Announcement) -> Unit,
	onAnnouncementDismiss: () -> Unit,
	onHeroClick: (Hero?) -> Unit,
	onHeroSubItemClick: (HeroSubItem?) -> Unit,
	onListingItemClick: (String) -> Unit,
	onSnackMenuClick: (Any) -> Unit,
	listState: LazyListState,
	onSignInClick: () -> Unit,
	onMuteToggle: () -> Unit,
	onRetry: () -> Unit,
	onLiveTvResume: () -> Unit,
	onTopicClick: (String) -> Unit,
	onPromoClick: (String) -> Unit
) {
	// Starts as true, so the logo shows on first frame. remember keeps the flag across
	// recompositions.
	val isContentVisible = remember { mutableStateOf(true) }
	// The content receives this same requester, letting it move focus to the top bar's box.
	val fabFocusRequester = remember { FocusRequester() }
	// Applied only to the inner content, not to the Scaffold.
	val modifier = modifierWithTabletScaledWidth()
	// HomeScreenPaddedContent returns a function, which is then called with the Scaffold's inner
	// padding pv.
	Scaffold(
		topBar = {
			HomeTopBar(isContentVisible, fabFocusRequester)
		}, modifier = Modifier.semantics {
			// Accessibility services can announce this title when the pane appears.
			paneTitle = "home"
		}) { pv ->
		HomeScreenPaddedContent(
			uiState = uiState,
			onRetry = onRetry,
			windowInfo = windowInfo,
			ads = navigationHandler,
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
			focusRequester = fabFocusRequester,
			onVideoClick = onPromoClick,
			isContentVisible = isContentVisible,
			modifier = modifier
		)(pv)
	}
}

/**
 * The home screen's top bar: the brand logo, shown while home content (or its skeleton) shows and
 * left out over the error screen. The shared requester lets focus move to the bar.
 */
@Composable
fun HomeTopBar(isContentVisible: MutableState<Boolean>, fabFocusRequester: FocusRequester) {
	if (isContentVisible.value) {
		// statusBarsPadding comes before the main margin, so the margin starts below the status
		// bar. focusRequester precedes focusable so the requester attaches to this focus target.
		Box(Modifier.fillMaxWidth().statusBarsPadding().padding(Spacing.mainMargin).focusRequester(fabFocusRequester).focusable().testTag("home-top-bar")) {
			Image(painterResource(R.drawable.brand_logo), contentDescription = "home")
		}
	}
}
