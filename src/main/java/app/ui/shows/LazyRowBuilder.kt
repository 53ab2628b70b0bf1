package app.ui.shows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// LazyRow content with one clickable shows card per item, keyed by item id
fun showsRowContent(
    items: List<ShowsCarouselItem>,
    onItemClick: (ShowsCarouselItem) -> Unit,
    itemWidth: Dp,
    testTags: ShowsCardTestTags,
): LazyListScope.() -> Unit = {
    items(items, key = { it.id }) { item ->
        showsCard(
            item = item,
            onClick = { onItemClick(item) },
            testTags = testTags,
            modifier = Modifier.width(itemWidth),
        )
    }
}

// LazyRow content rendering each item with the given slot at a fixed width
fun <T> itemRowContent(
    items: List<T>,
    itemWidth: Dp,
    itemContent: @Composable (T) -> Unit,
): LazyListScope.() -> Unit = {
    items(items) { item ->
        Box(modifier = Modifier.width(itemWidth)) {
            // No key is given, so items are tracked by position, and reordering the list moves
            // state between items.
            itemContent(item)
        }
    }
}
