/*
 * Renders a top listing block: a hero thumbnail with its text, followed by its sub-items laid out
 * according to device type. ListingTopSubHero reads the current strategy from FlowStateHelper and
 * the window info, then draws the hero. It passes subItems either to a single phone column of
 * ListingBlockItem rows or to ListingSubHeroTabletList, which packs them into rows of equal-width
 * ListingSubItemHero cards. Cards reuse ListingSubHeroDetails for their text, and every click
 * reports a ListingSubItem through the one onItemClick callback.
 */
package app.listing3

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics

import app.badge.ButtonEmphasis
import app.designsystem.layout.DeviceType
import app.flow.FlowStateHelper
import app.model.ListingBlock
import app.ui.semantics.withSemanticsItem
import app.ui.semantics.withSemanticsRange
import app.window.currentWindowInfo
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * Stacks an optional title over an optional author. A null field emits no Text, and spacedBy only
 * adds descriptionSpacing between children, so a lone title gets no trailing gap.
 */
@Composable
fun ListingSubHeroDetails(title: String?, author: String?, listingStrategy: ListingStrategy, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.testTag("listing-sub-hero-details-id"),
        verticalArrangement = Arrangement.spacedBy(listingStrategy.descriptionSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        title?.let { text ->
            Text(
                text = text,
                modifier = Modifier.testTag("listing-sub-hero-details-title-id"),
                color = AppColors.titleText,
                style = listingStrategy.subHeroTitleTextStyle,
            )
        }
        author?.let {
            Text(
                text = it,
                modifier = Modifier.testTag("listing-sub-hero-details-author-id"),
                color = AppColors.authorText,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Lays out sub-items as a grid of at most three per row, each card taking an equal weighted share
 * of the width.
 */
@Composable
fun ListingSubHeroTabletList(
    modifier: Modifier = Modifier,
    isLandscape: Boolean,
    items: ArrayList<ListingSubItem>,
    listingStrategy: ListingStrategy,
    onItemClick: (ListingSubItem) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().withSemanticsRange(items.size, 1),
        verticalArrangement = Arrangement.spacedBy(Spacing.listItemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Unless landscape, the first two items share their own row; the rest fill rows of three.
        val fullWidthItems = items.slice(0 until items.size.coerceAtMost(2))
        // In landscape the whole list goes to the three-wide rows below. With a single item, that
        // item fills this row alone at full width.
        if (fullWidthItems.isNotEmpty() && !isLandscape) {
            Row(
                modifier = Modifier.testTag("listing-tablet-list-first-row-id").withSemanticsRange(1, fullWidthItems.size),
                horizontalArrangement = Arrangement.spacedBy(Spacing.rowItemSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f splits the row evenly, so two items each take half the width.
                fullWidthItems.forEachIndexed { index, item ->
                    ListingSubItemHero(
                        modifier = Modifier.weight(1f).withSemanticsItem(0, index),
                        item = item,
                        listingStrategy = listingStrategy,
                        onItemClick = onItemClick
                    )
                }

                if (fullWidthItems.isEmpty()) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }


        // The drop must match the two taken above, or items would repeat or vanish. For example, 7
        // items in portrait give a row of 2, then items 2 to 6 in rows of 3 and 2. In landscape
        // the same 7 give rows of 3, 3 and 1.
        val rows = items.drop(if (isLandscape) 0 else 2).chunked(3)
        rows.forEachIndexed { index, rowItems ->
            Row(
                modifier = Modifier.testTag("listing-tablet-list-row-id-$index").withSemanticsRange(1, rowItems.size),
                horizontalArrangement = Arrangement.spacedBy(Spacing.rowItemSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // The index restarts at 0 in every row and is passed as the second argument of
                // withSemanticsItem.
                rowItems.forEachIndexed { index2, item ->
                    ListingSubItemHero(
                        modifier = Modifier.weight(1f).withSemanticsItem(0, index2),
                        item = item,
                        listingStrategy = listingStrategy,
                        onItemClick = onItemClick
                    )
                }
                // Pads a short last row with empty weighted slots, so a row of 1 keeps a one-third
                // width and stays aligned with the full rows above it.
                repeat(3 - rowItems.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * A grid card made of a full-width thumbnail over its title and author.
 */
@Composable
fun ListingSubItemHero(
    modifier: Modifier,
    item: ListingSubItem,
    listingStrategy: ListingStrategy,
    onItemClick: (ListingSubItem) -> Unit,
) {
    // The whole column is clickable, so taps on the text also report the item.
    Column(
        modifier = modifier.testTag("listing-top-sub-hero-id-${item.id}").clickable { onItemClick(item) },
        verticalArrangement = Arrangement.spacedBy(listingStrategy.contentPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        ListingFlag(
            imageUrl = item.thumbnailUrl,
            modifier = Modifier.fillMaxWidth(),
            duration = item.duration,
            buttonEmphasis = if (item.isVideo) ButtonEmphasis.PRIMARY else null,
        )
        ListingSubHeroDetails(
            title = item.title,
            author = item.author,
            listingStrategy = listingStrategy,
        )
    }
}

/**
 * The hero of the block, followed by its sub-items. The strategy and window info are read here
 * rather than passed in, so callers only supply the data and the click handler.
 */
@Composable
fun ListingTopSubHero(
    item: ListingSubHeroInfo,
    modifier: Modifier,
    onItemClick: (ListingSubItem) -> Unit,
) {
    val listingStrategy = FlowStateHelper.currentListingStrategy()

    val windowInfo = currentWindowInfo()
    Column(
        modifier = modifier.testTag("listing-top-sub-hero-id-${item.id}"),
        verticalArrangement = Arrangement.spacedBy(listingStrategy.contentPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the thumbnail is clickable here, unlike ListingSubItemHero. It reports the wrapped
        // item.item rather than the hero info itself, and video heroes get the PRIMARY emphasis.
        ListingFlag(
            imageUrl = item.thumbnailUrl,
            modifier = Modifier.fillMaxWidth()
                .clickable { onItemClick(item.item) },
            duration = item.duration,
            buttonEmphasis = if (item.isVideo) ButtonEmphasis.PRIMARY else null,
        )
        // The description fills the author slot, so it is drawn with authorText colour and
        // labelMedium style.
        ListingSubHeroDetails(
            title = item.title,
            author = item.description,
            listingStrategy = listingStrategy,
        )
        // This gap is added even when subItems is null, leaving space at the end of the block.
        Spacer(modifier = Modifier.height(Spacing.sectionSpacing))
        // A null subItems list draws nothing after the spacer.
        item.subItems?.let { listingStrategyOverride ->
            when (windowInfo.deviceType) {
                DeviceType.PHONE -> {
                    Column(
                        modifier = Modifier.semantics(mergeDescendants = true) {
                            // Reports the list to accessibility as size rows in a single column,
                            // with descendants merged into one node.
                            collectionInfo = CollectionInfo(listingStrategyOverride.size, 1)
                        },
                        verticalArrangement = Arrangement.spacedBy(Spacing.listItemSpacing),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each sub-item is copied into a ListingBlock field by field. The click
                        // still hands back the original x, and video rows use SECONDARY emphasis
                        // rather than the hero's PRIMARY.
                        listingStrategyOverride.forEachIndexed { index, x ->
                            ListingBlockItem(
                                item = ListingBlock(
                                    title = x.title,
                                    author = x.author,
                                    isVideo = x.isVideo,
                                    thumbnailUrl = x.thumbnailUrl,
                                    duration = x.duration,
                                ),
                                buttonEmphasis = if (x.isVideo) ButtonEmphasis.SECONDARY else null,
                                listingStrategy = listingStrategy,
                                modifier = Modifier
                                    .clickable { onItemClick(x) }
                                    .withSemanticsItem(index, 0),
                                index = index,
                            )
                        }
                    }
                }

                else -> {
                    // Every non-phone device type lands here. Orientation is read from the current
                    // Configuration, so a rotation recomposes the grid with the other row split.
                    ListingSubHeroTabletList(
                        isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE,
                        items = listingStrategyOverride,
                        onItemClick = onItemClick,
                        listingStrategy = listingStrategy,
                    )
                }
            }
        }
    }
}
