/*
 * Shows the top-stories listing with one of two list layouts picked by the listing strategy, and
 * reports the first item's scroll offset to the caller while that item is on screen. One
 * remembered LazyListState is created here and handed to whichever view is chosen. The caller's
 * modifier is combined with a tablet-scaled width modifier before it is applied.
 */
package feature.listing

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.designsystem.layout.modifierWithTabletScaledWidth
import app.listing.ListingData
import app.listing3.ListingStrategy
import app.ui.util.rememberWindowInfo

@Composable
fun ListingScreenContent(
    modifier: Modifier,
    listingData: ListingData?,
    listingStrategy: ListingStrategy?,
    onScrollPercentageChangeListener: (Float) -> Unit,
    onArticleClick: (Article) -> Unit,
    onVideoRailClick: (List<Article>, Article?) -> Unit,
) {
    val listState = rememberLazyListState()

    // derivedStateOf makes this composable recompose only when the derived value actually changes,
    // not on every change to the list state.
    val firstVisibleItemIndex by remember {
        derivedStateOf { listState.firstVisibleItemIndex }
    }

    val firstVisibleItemScrollOffset by remember {
        derivedStateOf { listState.firstVisibleItemScrollOffset }
    }

    val tabletScaledWidthModifier = modifierWithTabletScaledWidth()

    val window = rememberWindowInfo()

    // The scroll offset is only reported while the first item is still visible.
    if (firstVisibleItemIndex == 0) {
        // This call runs during composition, so it fires on every recomposition while the index is
        // 0. The value passed is the offset in pixels converted to Float: for example, 120 px
        // gives 120f.
        onScrollPercentageChangeListener(firstVisibleItemScrollOffset.toFloat())
    }

    BoxWithConstraints(
        content = {
            when (listingStrategy) {
                // Both branches receive the same listState, window info and data. A null strategy,
                // or any other strategy, falls to else and draws nothing inside the box.
                ListingStrategy.ListsAndDetails -> {
                    ListingPrimaryView(
                        listState = listState,
                        windowInfo = window,
                        data = listingData?.topStories?.data,
                        modifier = modifier.then(getLinearListingModifier(tabletScaledWidthModifier)),
                        onArticleClick = onArticleClick,
                        onVideoRailClick = onVideoRailClick
                    )
                }
                ListingStrategy.ListsAndFullScreenDetails -> {
                    ListingSecondaryView(
                        listState = listState,
                        windowInfo = window,
                        data = listingData?.topStories?.data,
                        modifier = modifier.then(getLinearListingModifier(tabletScaledWidthModifier)),
                        onArticleClick = onArticleClick,
                        onVideoRailClick = onVideoRailClick
                    )
                }
                else -> {}
            }
        }
    )
}
