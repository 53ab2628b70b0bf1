/*
 * Renders one carousel entry by index: a card sized from the parent LazyRow's width, marked
 * selected when its id equals selectedId, then a thin divider unless it is the last item. The
 * class captures the list, selection and callback once, so a lazy list can call it per index with
 * its LazyItemScope.
 */
package app.ui.swimlane

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.carousel2.SwimlaneCarouselItem
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconTheme

internal class SwimlaneItem(
    private val items: List<SwimlaneCarouselItem>,
    private val lastItemId: String?,
    private val spacing: BeaconSpacing,
    private val dividerColor: Color,
    private val selectedId: String,
    private val onClick: (SwimlaneCarouselItem) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        // i must be a valid index into items, or this throws.
        val item = items[i]
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = with(scope) { Modifier.fillParentMaxWidth(0.9f) },
                contentAlignment = Alignment.TopStart,
            ) {
                val isSelected = item.id == selectedId
                SwimlaneCarouselListCard(item, Modifier, isSelected) {
                    onClick(item)
                }
            }
            // Every item except the last one is followed by a divider.
            if (item.id != lastItemId) {
                // The check compares ids, so any item that shares the last item's id also gets no
                // divider.
                VerticalDivider(
                    modifier =
                        Modifier
                            .height(69.dp)
                            .padding(horizontal = spacing.dividerPadding),
                    thickness = BeaconTheme.borders.thin,
                    color = dividerColor,
                )
            }
        }
    }
}
