/*
 * Draws one row of a lazy listing. Index 0 becomes a hero with description and every other index
 * becomes a ListingBlockComponent. Every row is clickable and gets a test tag built from its index
 * and post id. The post is read from itemsList, but the decision to add a trailing spacer looks at
 * allItems, so the two lists are expected to line up.
 */
package app.listing.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import animation.transitions.AppUtils
import app.badge.ButtonEmphasis
import app.cache.ValueUtils
import app.listing3.ListingBlockComponent
import app.listing3.ListingStrategy
import app.model.MediaType
import app.model.ListingBlock
import app.wordpress.model.PostNode
import designsystem.icons.Spacing

@Composable
fun LazyItemScope.ListingItemContent(
    itemsList: List<PostNode>,
    onClick: (PostNode) -> Any?,
    prefix: String,
    spacing: ListingStrategy,
    itemModifier: Modifier,
    allItems: List<PostNode>,
    idx: Int,
) {
    // idx must be a valid index into itemsList, or this call throws.
    val item = itemsList.get(idx)
    // The click handler goes on the outermost layer, so taps on the padding also select the post.
    val baseModifier = Modifier.Companion.clickable {
        onClick(item)
    }

    if (idx == 0) {
        // Hero item with description
        val heroModifier = baseModifier.testTag("listing-hero-with-description-id-${idx}-${item.id}")
        val finalHeroModifier = AppUtils.withSemanticsDefaults(heroModifier, idx)
        ListingHeroWithDescription(
            prefix = prefix,
            post = item,
            strategy = spacing,
            modifier = finalHeroModifier,
            itemModifier = itemModifier,
        )
    } else {
        // Regular item
        val contentModifier = baseModifier.padding(horizontal = spacing.contentPadding)
        // itemModifier is applied before the clickable and the padding, so the caller's sizing
        // wraps the padded, clickable content.
        val mod = itemModifier.then(contentModifier)
        val itemModifierWithTag = mod.testTag("listing-item-id-${idx}-${item.id}")
        val finalItemModifier = AppUtils.withSemanticsDefaults(itemModifierWithTag, idx)

        // A post without a featured image gets an empty URL rather than null.
        val thumbnailUrl = item.featuredImage?.sourceUrl ?: ""
        val authorName = item.author.name
        // Any media type other than IMAGE is treated as video. No featured image means not video.
        val isVideo = item.featuredImage?.let { it.mediaType != MediaType.IMAGE } ?: false
        val listingBlock = ListingBlock(
            title = item.title,
            author = authorName,
            isVideo = isVideo,
            thumbnailUrl = thumbnailUrl
        )

        // Emphasis is SECONDARY only for non-image media. Image posts and posts without a featured
        // image pass null.
        ListingBlockComponent(listingBlock, item.featuredImage?.mediaType?.let { if (it != MediaType.IMAGE) ButtonEmphasis.SECONDARY else null }, spacing, finalItemModifier, index = idx)
    }

    // Add spacing after item (except last)
    val isLast = idx == ValueUtils.lastIndexOf(allItems)
    // The spacer is left out only when idx equals the value ValueUtils.lastIndexOf returns for
    // allItems.
    if (!isLast) {
        Spacer(modifier = Modifier.Companion.height(Spacing.xxLarge))
    }
}
