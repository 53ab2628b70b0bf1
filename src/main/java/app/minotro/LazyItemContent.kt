/*
 * Supplies the body of one lazy list item as a class that implements the composable
 * (LazyItemScope, Int) -> Unit function type, so an instance can be handed to a lazy list in place
 * of an item lambda. On each call, kind decides how the untyped items list and callback are cast:
 * items[index] becomes a DesignSection, an OssLicenseInfo or a DiscussionCardModel, and callback
 * becomes a NavGraphAction, a RouteInvoker or a no-argument function to match. Items, callback and
 * kind must agree, or the cast throws a ClassCastException when that item composes.
 */
package app.minotro

import app.licenses.LicenseItem
import app.navigation4.NavGraphAction
import app.navigation4.RouteInvoker
import app.post.DiscussionCardModel
import app.settings.minotro.DesignSection
import app.ui.article.testTagFormatted
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import app.ui.util.ClickHandler
import app.license2.OssLicenseInfo
import app.discussion.component.TopicCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

/**
 * Lazy list item content; [kind] selects between design sections (0),
 * license entries (1) and featured topic cards (any other value).
 */
@Suppress("UNCHECKED_CAST")
internal class LazyItemContent(
    val items: List<Any?>,
    val callback: Function<*>,
    val kind: Int
): @Composable (LazyItemScope, Int) -> Unit {
    /**
     * The scope is not used; index must lie within items, or items[index] throws.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val section = items[index] as DesignSection
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Heading
                    SettingsHeader(
                        modifier = Modifier
                            .padding(bottom = Spacing.medium),
                        Name = section.Name,
                        Description = section.Description
                    )

                    // Items
                    section.Items.forEach { item ->
                        val navAction = this@LazyItemContent.callback as NavGraphAction
                        SettingsButton(
                            Name = item.Name,
                            ClickAction = remember(navAction, item) {
                                // Remembered on the action and the item, so one ClickHandler lasts
                                // across recompositions and is rebuilt only when either of them
                                // changes.
                                ClickHandler(navAction, item)
                            },
                        )
                    }
                }
            }

            1 -> {
                val item = items[index] as OssLicenseInfo
                val routeInvoker = this@LazyItemContent.callback as RouteInvoker
                LicenseItem(
                    name = item.licenseName,
                    briefInfo = remember(routeInvoker, item) {
                        // The same keyed remember as the design rows, here over the license entry
                        // and its RouteInvoker.
                        ClickHandler(routeInvoker, item)
                    },
                )
            }

            else -> {
                // Every kind other than 0 and 1, negatives included, lands here. All cards share
                // the one callback, which takes no argument, so it cannot tell which topic was
                // tapped.
                val item = items[index] as DiscussionCardModel
                // The test tag is built from the pattern and item.Id, and each card is fixed at
                // 260 dp wide.
                TopicCard(
                    modifier = "discussion-listing-featured-topic-card-id-%s"
                        .testTagFormatted(item.Id)
                        .width(260.dp),
                    topic = item,
                    onClick = this@LazyItemContent.callback as () -> Unit,
                )
            }
        }
    }
}
