/*
 * Shows a list of show cards either as a stacked column or as a horizontal pager, chosen from the
 * window's width type. Nothing is drawn when the list is empty. Both layouts build each card's
 * click lambda the same way, so a click reports that item's id to onExploreClick. carouselShape is
 * a rectangle with its corners cut off diagonally.
 */
package app.ui.shows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.designsystem.layout.rememberWindowInfo

/**
 * Each corner is cut by a fixed 8 px, whatever the density; for a 100 by 50 size the outline runs
 * through (8,0), (92,0), (100,8), (100,42), (92,50), (8,50), (0,42) and (0,8).
 */
val carouselShape = GenericShape { size, _ ->
    val cutPx = 8f
    moveTo(cutPx, 0f)
    lineTo(size.width - cutPx, 0f)
    lineTo(size.width, cutPx)
    lineTo(size.width, size.height - cutPx)
    lineTo(size.width - cutPx, size.height)
    lineTo(cutPx, size.height)
    lineTo(0f, size.height - cutPx)
    lineTo(0f, cutPx)
    close()
}

@Composable
fun ShowsCarousel(
    items: List<ShowsCarouselItem>,
    modifier: Modifier = Modifier,
    onExploreClick: (String) -> Unit,
    onSeeAllClick: () -> Unit,
) {
    // An empty list returns before the tagged section is composed, so neither layout appears and
    // the pager never gets a page count of zero.
    if (items.isEmpty()) return
    val spacing = BeaconTheme.spacing
    val windowInfo = rememberWindowInfo()

    BoxWithConstraints(modifier.fillMaxWidth().testTag("shows-carousel-section-id")) {
        // Only the compact width type stacks the cards; every other width type gets the pager.
        when (windowInfo.screenWidthInfo) {
            is WindowInfo.WindowType.Compact -> {
                // The column composes every card at once rather than lazily, with spacing.xl
                // between cards.
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(spacing.xl),
                ) {
                    // A click reports the item's id. The lambda is
                    // remembered per item and callback, so a card keeps the same instance across
                    // recompositions.
                    items.forEach { item ->
                        showsCard(
                            item = item,
                            onClick = remember(onExploreClick, item) { { onExploreClick(item.id) } },
                            testTags = ShowsCardTestTags(
                                "shows-vertical-list-card-id-",
                                "shows-vertical-list-logo-id-",
                                "shows-vertical-list-explore-label-id",
                            ),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }

            else -> {
                // The count is read through a lambda, so the pager picks up the size of whatever
                // list the current composition passes in.
                val pagerState = rememberPagerState(pageCount = { items.size })

                // Pages are keyed by id, so each id must be unique within items. Duplicate
                // keys make the lazy layout throw.
                HorizontalPager(
                    state = pagerState,
                    modifier =
                        Modifier
                            .height(440.dp)
                            .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = spacing.xl),
                    pageSpacing = spacing.lg,
                    key = { items[it].id },
                ) { page ->
                    val item = items[page]
                    // The page content is centered vertically inside the pager's fixed 440 dp
                    // height, after the vertical padding of spacing.xl.
                    Column(Modifier, verticalArrangement = Arrangement.Center) {
                        // Pager cards pass no testTags, unlike the compact column.
                        showsCard(
                            item = item,
                            modifier =
                                Modifier
                                    .fillMaxWidth(),
                            onClick = remember(onExploreClick, item) { { onExploreClick(item.id) } },
                        )
                    }
                }
            }
        }
    }
}
