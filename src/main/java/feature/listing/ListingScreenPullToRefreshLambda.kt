/*
 * Builds the listing screen's scaffold: a ListingTopBar above a padded, focusable content box that
 * holds the pull-to-refresh listing. Every constructor argument is captured and forwarded on
 * invoke. The top bar and the content both receive the same scrollPercentage MutableState, so a
 * value written through it by one side is read by the other on recomposition. The two focus
 * requesters link the regions: the content box registers contentFocusRequester, and moving focus
 * up from it goes to focusRequester, and both requesters are also given to the top bar.
 */
package feature.listing

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.listing.ListingState
import app.navigation.LocalSourceScreen
import app.navigation.TopBarState

class ListingScreenPullToRefreshLambda(
    private val focusRequester: FocusRequester,
    private val contentFocusRequester: FocusRequester,
    private val height: Dp,
    private val topBar: @Composable () -> Unit,
    private val scrollPercentage: MutableState<Float>,
    private val onPullToRefreshRefreshingState: TopBarState,
    private val refreshText: String,
    private val showBottomSheet: MutableState<Boolean>,
    private val listingState: ListingState,
    private val onRefresh: () -> Unit,
    private val onScrollPercentageChangeListener: (Float) -> Unit,
    private val onArticleClick: (Article) -> Unit,
    private val onVideoRailClick: (List<Article>, Article?) -> Unit,
) {
    /**
     * The opt-in is needed for testTagsAsResourceId, which exposes the Scaffold's test tags as
     * resource ids to UI test tooling.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The screen modifier comes from a composition local, so its value is set by an enclosing
        // provider rather than by a constructor argument.
        val screenModifier: Modifier = LocalSourceScreen.current
        // The content lambda sets showBottomSheet to false when it first composes, which closes any
        // open sheet.
        Scaffold(
            topBar = {
                ListingTopBar(
                    focusRequester,
                    contentFocusRequester,
                    height,
                    topBar,
                    scrollPercentage,
                    onPullToRefreshRefreshingState,
                    refreshText
                )
            },
            modifier = screenModifier.semantics { testTagsAsResourceId = true }
        ) { innerPadding ->
            LaunchedEffect(Unit) { showBottomSheet.value = false }
            // Top padding is forced to 0 so the content starts at the top of the Scaffold instead
            // of below the top bar. Start and end padding are resolved for the current layout
            // direction, which swaps them in right-to-left locales. isTraversalGroup makes
            // accessibility services move through the content as one group.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = innerPadding.calculateStartPadding(LocalLayoutDirection.current), top = 0.dp, end = innerPadding.calculateEndPadding(LocalLayoutDirection.current), bottom = innerPadding.calculateBottomPadding())
                    .focusRequester(contentFocusRequester)
                    .focusProperties { up = focusRequester }
                    .semantics { isTraversalGroup = true },
                content = {
                    ListingScreenPullToRefreshBoxWithConstraints(
                        listingState,
                        onRefresh,
                        onScrollPercentageChangeListener,
                        onArticleClick,
                        onVideoRailClick,
                        scrollPercentage
                    )
                }
            )
        }
    }
}
