/*
 * Renders a listing screen from a ListingState: ListingContent puts a top bar over a body chosen
 * by that state, and ListingItemContent turns a successful state's posts into tappable rows. The
 * two meet only through the lazyListingItemFactory the caller passes.
 */
package feature.listing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.listing.ListingError
import app.listing.ListingLoading
import app.listing.ListingState
import app.listing.ListingSuccess
import app.nav.Article
import app.nav.NavigationRoute
import app.wordpress.model.PostNode
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import errorscreen.ErrorScreen

/**
 * The listing under its top bar (the listing's title and back): a spinner while it loads, the error screen whose
 * retry loads it again, or the list that [lazyListingItemFactory] composes. A pull to refresh ends once the listing
 * has answered.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListingContent(
    modifier: Modifier,
    requester: FocusRequester,
    secondaryRequester: FocusRequester,
    pullOffset: Float,
    lazyListingItemFactory: @Composable () -> Unit,
    headerHeight: Dp,
    onHeaderHeightChange: (Dp) -> Unit,
    settingsActionInvoker: () -> Unit,
    title: String,
    isRefreshing: Boolean,
    onRefreshComplete: () -> Unit,
    listingState: ListingState,
    onRetryClick: () -> Unit,
    onScrollOffsetChange: (Float) -> Unit,
    onArticleClick: (PostNode) -> Unit,
    onVideoRailClick: (String, String) -> Unit,
) {
    val density = LocalDensity.current
    // Reruns on any change to either key. A refresh flagged while the state is already Success or
    // Error completes at once; one flagged during Loading waits until the state moves on and the
    // effect runs again.
    LaunchedEffect(isRefreshing, listingState) {
        if (isRefreshing && listingState !is ListingLoading) onRefreshComplete()
    }
    Column(modifier) {
        // The bar's measured height goes out in dp on every size change; at density 3, a 168 px
        // bar reports 56 dp.
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = settingsActionInvoker, modifier = Modifier.focusRequester(requester)) {
                    // The auto-mirrored arrow flips in right-to-left layouts; its button runs
                    // settingsActionInvoker and carries requester so focus can be sent there.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back), tint = AppColors.contentColor)
                }
            },
            modifier = Modifier.onSizeChanged { with(density) { onHeaderHeightChange(it.height.toDp()) } },
        )
        Box(Modifier.fillMaxSize().focusRequester(secondaryRequester)) {
            // ListingLoading is matched by equality, the error and success cases by type, so
            // ListingError's throwable is in scope for the error screen.
            when (listingState) {
                ListingLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.progressIndicator)
                is ListingError -> ErrorScreen(listingState.throwable, onRetryClick)
                is ListingSuccess -> lazyListingItemFactory()
            }
        }
    }
}

/**
 * The listing's posts, each with its title and author; a tap is tracked and opens the post's article through
 * [navigationEventHandler].
 */
@Composable
fun ListingItemContent(viewModel: ListingViewModel, navigationEventHandler: (NavigationRoute) -> Unit) {
    // Collection pauses while the lifecycle is below STARTED, so the list stops following state
    // while the screen is stopped.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than ListingSuccess, or a null anywhere along the chain, yields an empty
    // list and so no rows.
    val posts = (state as? ListingSuccess)?.data?.listingPage?.posts.orEmpty()
    LazyColumn(Modifier.fillMaxSize()) {
        // The index feeds the test tag, so the first row, for a post with id abc, is tagged
        // listing-item-id-0-abc.
        itemsIndexed(posts) { idx, post ->
            val modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Tracking runs before navigation; the route takes the numeric databaseId as a
                    // string plus the title, link and author name.
                    viewModel.onArticleClick(post)
                    navigationEventHandler(Article(post.databaseId.toString(), post.title, post.link, post.author.name))
                }
                .padding(horizontal = Spacing.mainMargin, vertical = Spacing.medium)
                .testTag("listing-item-id-$idx-${post.id}")
            // clickable comes before padding in the chain, so the padded area is part of the tap
            // target.
            Column(modifier) {
                Text(post.title, style = MaterialTheme.typography.titleMedium)
                // The author line is dropped when the name is empty; the title always shows.
                if (post.author.name.isNotEmpty()) Text(post.author.name, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
