/*
 * Renders the latest-podcast carousel, with a section header whose button calls onViewAllClick
 * above a horizontally snapping row of podcasts. The row's items come from LazyListItemsBuilder
 * type 0. That builder hands each index to LazyItemContent type 0, which in turn draws
 * PodcastItemWithDivider. PodcastItemWithDivider shows one podcast, followed by a vertical divider
 * unless it is the last item.
 */
package app.ui.carousel

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.theme.BeaconTheme
import app.handlers.ClickHandler
import app.ui.compose4.BeaconSectionHeader
import feed.Podcast

@Composable
fun LatestPodcastCarousel(
    modifier: Modifier,
    podcasts: List<Podcast>,
    onItemClick: (Podcast) -> Unit,
    onViewAllClick: () -> Unit,
) {
    // The row and its snap fling behaviour share one list state, so snapping follows the row's
    // actual scroll position.
    val listItem = rememberLazyListState()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.sectionSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        BeaconSectionHeader(
            title = (stringResource(R.string.episodes)),
            modifier = Modifier.fillMaxWidth(),
            buttonText = (stringResource(R.string.view_episodes)),
            onButtonClick = onViewAllClick,
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listItem,
            contentPadding = PaddingValues(horizontal = BeaconTheme.spacing.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(space = BeaconTheme.spacing.itemSpacing),
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = listItem,
                snapPosition = SnapPosition.Start,
            ),
        ) {
            // Builder type 0 casts this scope to LazyListScope and emits one item per podcast.
            LazyListItemsBuilder(podcasts, onItemClick, 0).invoke(this)
        }
    }
}

@Composable
fun PodcastItemWithDivider(
    modifier: Modifier,
    isLast: Boolean,
    podcast: Podcast,
    onItemClick: (Podcast) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space = BeaconTheme.spacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the podcast take all the width the divider leaves free.
        CaptionEffect(
            modifier = Modifier.weight(1f),
            podcast = podcast,
            onClick = ClickHandler(onItemClick, podcast, 1),
        )
        // Leaving out the divider on the last item avoids a trailing line at the end of the row.
        if (!isLast) {
            VerticalDivider(
                modifier = Modifier,
                thickness = BeaconTheme.dividers().thickness,
                color = BeaconTheme.colors.divider
            )
        }
    }
}
