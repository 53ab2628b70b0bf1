/*
 * Adds every item of one playlist to a lazy list as an item of its own. All inputs are held as
 * fields, and the instance itself is the `LazyListScope` lambda that the lazy list calls.
 */
package app.ui.swimlane

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import app.carousel2.SwimlaneCarouselItem
import app.carousel2.SwimlaneCarouselPlaylist
import app.designsystem.theme.BeaconSpacing

internal class SwimlaneRowContent(
    private val carousel: SwimlaneCarouselPlaylist,
    private val title: String,
    private val dimens: BeaconSpacing,
    private val color: Color,
    private val moduleId: String,
    private val onClick: (SwimlaneCarouselItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = carousel.items

        // Items are keyed by id, so ids must be unique within the whole lazy list, since Compose
        // rejects duplicate keys. The keys also keep each item's state when items move.
        scope.items(items, key = { it.id }) { item ->
            SwimlaneItem(
                item = item,
                lastItemId = title,
                spacing = dimens,
                dividerColor = color,
                selectedId = moduleId,
                onClick = onClick
            )
        }
    }
}
