/*
 * Maps a fixed index to one of several Compose actions on its single argument: returning header
 * transition specs, adding items to lazy list or grid scopes, setting semantics properties,
 * drawing a marker triangle or parsing subscription details from config values. The expected
 * argument type depends on the index and is cast without a check, so a mismatched argument throws
 * ClassCastException. Any index not named in a branch falls to the final branch, which expects a
 * LazyListScope.
 */
package minotro.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.config.ConfigValues
import app.designsystem.theme.BeaconColorPalette
import app.serializers.SubscriptionDetailsDto
import app.subscription.SubscriptionDetails
import app.ui.dispatch.ListIndexer
import app.ui.header2.HeaderTransitions
import kotlinx.serialization.json.Json

// Lambdas of the design catalog screens; [index] selects the one that runs.
class LambdaDispatcher(val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> HeaderTransitions.enter
            1 -> HeaderTransitions.exit
            2 -> HeaderTransitions.popEnter
            4 -> {
                val content = CatalogLambdas.content
                Unit
            }
            11 -> {
                p1 as LazyListScope
                p1.item(content = ListItemLambdas.single)
                // One fixed item plus four repeated ones gives the list five entries.
                p1.items(4, itemContent = ListItemLambdas.repeated)
                Unit
            }
            16 -> {
                p1 as LazyListScope
                p1.item(content = SectionItemLambdas.first)
                p1.item(content = SectionItemLambdas.second)
                Unit
            }
            17 -> {
                p1 as SemanticsPropertyReceiver
                p1.role = Role.Button
                Unit
            }
            // These two indices pass the argument back unchanged.
            22, 24 -> p1
            23 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTagsAsResourceId = true
                Unit
            }
            25 -> {
                // Downward-pointing triangle spanning the canvas.
                p1 as DrawScope
                // For a 100 by 40 canvas the vertices are (0,0), (100,0) and (50,40), so the point
                // sits at the bottom centre.
                val path = Path().apply {
                    moveTo(0f, 0f)
                    lineTo(p1.size.width, 0f)
                    lineTo(p1.size.width / 2f, p1.size.height)
                    close()
                }
                p1.drawPath(path = path, color = BeaconColorPalette.markerColor)
                Unit
            }
            27 -> {
                // Parsing failures yield null.
                val values = p1 as ConfigValues
                // Exceptions from reading the key or decoding the JSON are caught here, and a
                // blank string returns null before the decoder runs.
                runCatching {
                    val json = values.getString("subscription_details")
                    if (json.isBlank()) {
                        null
                    } else {
                        SubscriptionDetails(
                            Json.decodeFromString(SubscriptionDetailsDto.serializer(), json).details,
                        )
                    }
                }.getOrNull()
            }
            28 -> {
                p1 as LazyGridScope
                val currentList = Im.I_2.W(Im.B.a)
                // The item count equals the list size, key and span stay null, and ListIndexer
                // fills the contentType slot.
                p1.items(
                    currentList.size,
                    null, // key
                    null, // span
                    ListIndexer(currentList, 11),
                    composableLambdaInstance(-1117249557, true, ListItemContent(currentList, 5)),
                )
                Unit
            }
            // These indices perform no action and return Unit.
            3, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 18, 19, 20, 21, 26 -> Unit
            else -> {
                p1 as LazyListScope
                val currentList = Im.I_2.W(Im.B.a)
                // This follows the grid branch's pattern without a span slot, with ListIndexer as
                // contentType and no key.
                p1.items(
                    currentList.size,
                    null, // key
                    ListIndexer(currentList, 12),
                    composableLambdaInstance(802480018, true, ListItemContent(currentList, 6)),
                )
                Unit
            }
        }
    }
}
