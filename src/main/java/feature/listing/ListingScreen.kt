/*
 * Renders the listing page in two layers: ListingScreenWithViewModel collects the view model's
 * state flows, turns them into plain values and callbacks, and passes them to the stateless
 * ListingScreen. ListingScreen wraps ListingContent in a pull-to-refresh box, keeps the refreshing
 * flag and the measured header height as local state, and reports the screen to tracking with the
 * route's title and category name. A pull raises the refreshing flag and then calls the retry
 * callback, which reloads the listing in the view-model variant. The flag is cleared only when
 * ListingContent calls its completion callback.
 */
package feature.listing

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.fragment.app.FragmentActivity
import app.compose.locals.LocalCurrentRoute
import app.listing.ListingState
import app.media.Param
import app.nav.NavigationRoute
import app.signals.TrackScreen
import app.tracking.ScreenTracker
import app.tracking.TrackState
import app.wordpress.model.PostNode

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListingScreen(
    listingUiState: ListingState,
    pullToRefreshScrollOffset: Float,
    title: String,
    listingCategoryName: String,
    settingsActionInvoker: () -> Unit,
    onScrollOffsetChange: (Float) -> Unit,
    onArticleClick: (PostNode) -> Unit,
    onVideoRailClick: (String, String) -> Unit,
    onRetryClick: () -> Unit,
    listItemFactory: @Composable () -> Unit
) {

    // Starts at zero and is written back by ListingContent through onHeaderHeightChange, so
    // remember keeps the measured height across recompositions.
    var headerHeight by remember { mutableStateOf(0.dp) }
    // Stays true from the pull gesture until ListingContent calls onRefreshComplete, and
    // PullToRefreshBox shows its indicator for that whole time.
    var isRefreshing by remember { mutableStateOf(false) }
    // Both requesters are remembered so that ListingContent gets the same focus targets on every
    // recomposition.
    val (requester1, requester2) = remember { FocusRequester.createRefs() }

    val topBarModifier = Modifier.semantics(false) { }

    // Inside onRefresh the flag is raised before onRetryClick, so the indicator appears at once
    // even when the retry only launches background work.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            onRetryClick()
        },
        modifier = topBarModifier
    ) {
        ListingContent(
            modifier = Modifier.fillMaxSize(),
            requester = requester1,
            secondaryRequester = requester2,
            pullOffset = pullToRefreshScrollOffset,
            lazyListingItemFactory = listItemFactory,
            headerHeight = headerHeight,
            onHeaderHeightChange = { headerHeight = it },
            settingsActionInvoker = settingsActionInvoker,
            title = title,
            isRefreshing = isRefreshing,
            onRefreshComplete = { isRefreshing = false },
            listingState = listingUiState,
            onRetryClick = onRetryClick,
            onScrollOffsetChange = onScrollOffsetChange,
            onArticleClick = onArticleClick,
            onVideoRailClick = onVideoRailClick
        )
    }

    val paddingHolder = LocalCurrentRoute.current

    // The title is sent under four keys and the category name under a fifth; for example, title
    // "News" with category "world" gives four "News" params and one "world" param.
    TrackScreen(
        "listing",
        paddingHolder,
        analyticsParams = listOf(
            Param("assetid", title),
            Param("segA", title),
            Param("segC", title),
            Param("filtered_listing_title", title),
            Param("filtered_listing_category_name", listingCategoryName)

        )
    )

}

/**
 * Binds a Hilt-provided ListingViewModel for the current navigation entry to ListingScreen. Flows
 * become Compose state, and view model methods become callbacks.
 */
@Composable
fun ListingScreenWithViewModel(
    settingsActionInvoker: () -> Unit,
    listItemContentFactory: (NavigationRoute) -> Unit
) {
    val viewModel: ListingViewModel = hiltViewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, which
    // lets the view model's WhileSubscribed(5000) stop uiState's upstream.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Non-null only after the view model hits a RefreshRequiredException.
    val uiStateRefresh by viewModel.refreshStateFlow.collectAsStateWithLifecycle()
    val currentOffset by viewModel.scrollOffset.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // The plain cast throws if no Activity is provided, while the as? cast gives null for an
    // activity that is not a FragmentActivity.
    val act = LocalActivity.current as Activity
    val fragmentActivity = act as? FragmentActivity
    val currentRoute = viewModel.route

    // Keyed on the refresh route, so the handler runs once per distinct value. The initial null is
    // skipped, and re-setting an equal route does not rerun the effect because StateFlow drops
    // equal values.
    LaunchedEffect(uiStateRefresh) {
        uiStateRefresh?.let { listItemContentFactory(it) }
    }

    TrackState(
        onTrack = {
            ScreenTracker.track(fragmentActivity, viewModel, coroutineScope)
        }
    )


    // ListingItemContent gets the view model and the navigation handler directly, without going
    // through ListingScreen's parameters.
    val lazyListItemFactory: @Composable () -> Unit = {
        ListingItemContent(
            viewModel = viewModel,
            navigationEventHandler = listItemContentFactory
        )
    }

    // A pull-to-refresh reaches onRefreshData through onRetryClick, and scroll changes reach
    // onScrollOffSetChange.
    ListingScreen(
        listingUiState = uiState,
        pullToRefreshScrollOffset = currentOffset,
        title = currentRoute.title,
        listingCategoryName = currentRoute.categoryName,
        settingsActionInvoker = settingsActionInvoker,
        onScrollOffsetChange = viewModel::onScrollOffSetChange,
        onArticleClick = viewModel::onArticleClick,
        onVideoRailClick = viewModel::onVideoRailClick,
        onRetryClick = viewModel::onRefreshData,
        listItemFactory = lazyListItemFactory
    )
}
