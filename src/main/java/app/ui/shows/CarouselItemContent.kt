package app.ui.shows

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme
import app.dramevo.CarouselColors
import app.dramevo.DramevoItem
import app.welbenix.Dramevo

/** One full-width show card per item in a vertical grid. */
fun LazyGridScope.showsVerticalListItems(
    items: List<ShowsCarouselItem>,
    onExploreClick: (String) -> Unit,
) {
    // Uses the same click id and test tags as the compact carousel. Items are not keyed, so
    // a card is tracked by its position.
    items(items) { item ->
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

/** One dramevo item per entry, colored by whether the entry is highlighted. */
fun LazyListScope.dailyDramevoItems(
    items: List<Dramevo>,
    onItemClick: (Dramevo) -> Unit,
) {
    items(items) { item ->
        val colors = createSpec(item.isHighlighted)
        DramevoItem(
            Modifier.testTag(String.format("daily-dramevo-item-id-%s", item.id)),
            item,
            colors,
            onItemClick,
        )
    }
}

/**
 * The highlighted background comes from the fixed palette, while its content color and both
 * non-highlighted colors follow the theme.
 */
@Composable
private fun createSpec(isHighlighted: Boolean): CarouselColors =
    when (isHighlighted) {
        true -> CarouselColors(BeaconColorPalette.highlightBackground, BeaconTheme.colors.highlightContent)
        false -> CarouselColors(BeaconTheme.colors.background, BeaconTheme.colors.content)
    }
