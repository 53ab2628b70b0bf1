/*
 * Shows a full-width column on the style's container colour. It holds a section header and, when
 * there are items, a lazy horizontal row of PeldeRioItemCard entries with thin vertical dividers
 * between them. Before the row is built, one card is measured at the standard item width, and the
 * row's height is fixed to that result. Each card then fills that height, so all the cards line
 * up. An empty list still draws the header and the spacer below it.
 */
@file:JvmName("PeldeRioKt2")

package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose4.BeaconSectionHeader
import app.pelderio.data.PeldeRioItem
import app.pelderio.data.PeldeRioStyleConfig
import app.designsystem.theme.BeaconTheme
import app.pelderio.data.CarouselDefaults
import app.compose.util.ComponentUtils

@Composable
fun PeldeRio(
    items: List<PeldeRioItem>,
    style: PeldeRioStyleConfig,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    label: String? = null
) {
    val spacing = BeaconTheme.spacing

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(style.containerColor)
            .padding(vertical = spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BeaconSectionHeader(title = title, subtitle = subtitle, label = label)

        Spacer(modifier = Modifier.height(spacing.xxLarge))

        // Column is inline, so this return leaves PeldeRio itself. It must run before maxBy,
        // which throws on an empty list.
        if (items.isEmpty()) return

        // Uniform card height, measured from the item with the longest headline
        val longest = items.maxBy { it.title.length }
        // When titles tie in length, maxBy keeps the first: for titles of 12, 40 and 40
        // characters, the card at index 1 is measured. The result is the tallest card only if
        // headline length decides card height.
        val cardSize = ComponentUtils.getComponentHeight(
                    {
                        PeldeRioItemCard(
                    item = longest,
                    style = style
                )
            },
            width = CarouselDefaults.itemWidth
        )

        // The horizontal padding lies outside the fixed height, and every card's fillMaxHeight
        // takes exactly the measured height.
        LazyRow(
            modifier = Modifier
                .padding(horizontal = spacing.large)
                .height(cardSize),
            content = {
                itemsIndexed(items) { index, item ->
                    PeldeRioItemCard(
                        item = item,
                        style = style,
                        modifier = Modifier.fillMaxHeight()
                    )
                    // Every card but the last gets a divider, so 3 items put dividers after
                    // indices 0 and 1. This matches the kind 0 cell in CarouselItemContent, except
                    // that cell takes its bound from a separate list.
                    if (index < items.lastIndex) {
                        VerticalDivider(
                            modifier = Modifier.fillMaxHeight().padding(start = spacing.medium, end = spacing.medium),
                            thickness = BeaconTheme.borders.thin,
                            color = BeaconTheme.colors.linkVisited
                        )
                    }
                }
            }
        )
    }
}
