/*
 * Serves either as an animation frame callback or as the builder that fills a lazy list with
 * posts, depending on the kind set by the secondary constructors. The frame branch casts its
 * stored animation, vector, state, scale and block and passes them to g along with the Long
 * argument. The list branch takes a LazyListScope and adds the featured posts in a layout chosen
 * by device type. It then adds a keyed spacing item and one row for each regular post. The fields
 * have generic names, so what each one holds depends on kind.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import cards.PromoCardLambda
import app.listing.ListingData
import itemkeys.KeyFactory
import keys.IndexedKeyLambda
import kotlin.jvm.internal.G
import app.designsystem.layout.DeviceType
import app.designsystem.layout.WindowInfo
import app.listing.component.ListingItemContent
import app.listing3.ListingStrategy
import listingitems.ItemRowLambda
import listingitems.ListingItemsSingletons
import listingitems.SmallItemLambda
import listingscreen.ListingScreenSingletons
import listingui.ContentTypeLambda
import listingui.ListingSectionLambda
import app.wordpress.model.PostNode
import navigation.ItemClickHandler

/**
 * The constructor is private, so callers must use one of the typed constructors below. For
 * example, threshold holds the margin for kind 1 and the scale for kind 0, and onItemClicked holds
 * the URL click callback or the block.
 */
class g_2 private constructor(
    val kind: Int,
    val data: Any?,
    val item: Any?,
    val modifier: Any?,
    val extra: Any?,
    val onClick: Any?,
    val threshold: Float,
    val onItemClicked: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    // kind == 1: listing lazy column content
    constructor(
        windowInfo: WindowInfo,
        listingData: ListingData,
        modifier: Modifier,
        listingStrategy: ListingStrategy,
        onItemUrlClicked: Function1<Any?, Any?>,
        margin: Float,
        onPostClicked: ItemClickHandler,
    ) : this(
        kind = 1,
        data = windowInfo,
        item = listingData,
        modifier = modifier,
        extra = listingStrategy,
        onClick = onPostClicked,
        threshold = margin,
        onItemClicked = onItemUrlClicked,
    )

    // kind == 0: animation frame callback
    constructor(
        ref: G,
        value: Any?,
        animation: Animation<*, *>,
        vector: AnimationVector,
        state: AnimationState<*, *>,
        scale: Float,
        block: Function1<Any?, Any?>,
    ) : this(
        kind = 0,
        data = ref,
        item = value,
        modifier = animation,
        extra = vector,
        onClick = state,
        threshold = scale,
        onItemClicked = block,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Any kind other than 0 falls to the list branch, though only 0 and 1 are ever set by
            // the constructors.
            0 -> g(
                data as G,
                item,
                modifier as Animation<Any?, AnimationVector>,
                extra as AnimationVector,
                onClick as AnimationState<Any?, AnimationVector>,
                threshold,
                onItemClicked,
                p1 as Long,
            )

            else -> {
                val scope = (p1 as LazyListScope)
                // The layout is picked only from the device type of the WindowInfo stored at
                // construction, so a later window change needs a new instance.
                val deviceType = (data as WindowInfo).deviceType
                val listingData = item as ListingData
                val listingStrategy = extra as ListingStrategy
                val title = listingData.title
                val page = listingData.page
                val itemModifier = modifier as Modifier

                when (deviceType) {
                    DeviceType.MOBILE -> {
                        // The element type in this cast is not checked, so a non-PostNode entry
                        // fails only when a lambda reads it.
                        val posts = page.featuredPosts as List<PostNode>
                        // Calls items with count, key, content type and content in that order,
                        // which adds one small item per featured post.
                        scope.items(
                            posts.size,
                            IndexedKeyLambda(KeyFactory(18), posts, 16),
                            ContentTypeLambda(posts, 24),
                            composableLambdaInstance(
                                2039820996,
                                true,
                                SmallItemLambda(posts, onItemClicked, title, listingStrategy, itemModifier, posts),
                            ),
                        )
                    }

                    else -> {
                        // The featured posts are split, with the first becoming a promo card and
                        // the rest becoming one section item.
                        val posts = page.featuredPosts as List<PostNode>
                        // The first post is shown as a promo card, the rest as one section
                        val firstPost = posts.firstOrNull()
                        // When there are no featured posts, the promo card is skipped, but the
                        // spacer below is still added.
                        if (firstPost != null) {
                            scope.item(
                                content = composableLambdaInstance(
                                    -1207261740,
                                    true,
                                    PromoCardLambda(firstPost, onItemClicked, firstPost, title, listingStrategy, itemModifier, 5),
                                ),
                            )
                        }
                        // This spacer is added on every non-mobile pass, even when there are no
                        // featured posts.
                        scope.item(content = ListingItemsSingletons.spacer)
                        // drop(1) leaves out the post already shown as the promo card. With 3
                        // featured posts, post 0 becomes the promo and posts 1 and 2 become two
                        // section contents. A post without an image gets an empty image URL.
                        val itemContents = posts.drop(1).map { post ->
                            ListingItemContent(
                                post.title,
                                post.subtitle,
                                post.link.url,
                                post.image?.url ?: "",
                                post.description,
                                null,
                                false,
                            )
                        }
                        // With zero or one featured post the list is empty, and no section item is
                        // added.
                        if (itemContents.isNotEmpty()) {
                            scope.item(
                                content = composableLambdaInstance(
                                    -788175030,
                                    true,
                                    ListingSectionLambda(itemModifier, listingStrategy, itemContents, posts, onItemClicked, 6),
                                ),
                            )
                        }
                    }
                }

                // The fixed key lets the lazy list keep this spacing item's identity across
                // recompositions. It is added after both layouts.
                scope.item(
                    key = "spacing-article-large-promo",
                    content = ListingScreenSingletons.largePromoSpacing,
                )

                // Listing Items
                val morePosts = page.posts as List<Any?>
                // onClick holds the post click handler only for kind 1, which is the constructor
                // that set it.
                val onPostClicked = onClick as ItemClickHandler
                // The null key makes the lazy list fall back to position-based keys. One row is
                // added for each entry of page.posts, and each row gets the margin in threshold
                // and the post click handler.
                scope.items(
                    morePosts.size,
                    null,
                    ContentTypeLambda(morePosts, 25),
                    composableLambdaInstance(
                        2039820996,
                        true,
                        ItemRowLambda(morePosts, itemModifier, threshold, onPostClicked, morePosts),
                    ),
                )

                Unit
            }
        }
}
