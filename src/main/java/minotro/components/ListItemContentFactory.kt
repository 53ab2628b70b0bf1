/*
 * Renders one element of a mixed-type list as composable content, picking the renderer from an
 * integer kind fixed at construction. The instance itself is the composable function value, so it
 * can be passed wherever a two-argument composable lambda is expected. Each call reads items at
 * the given index, casts it to the type tied to kind, and hands it to a matching composable. The
 * first parameter is not read.
 */
package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import app.featured.FeaturedVideoItem
import app.mock.data.SectionHeaderPreviewData
import app.mock.data.ShortsCarouselPreviewData
import app.model.MoreEvent
import app.ui.compose4.BeaconSectionHeader
import app.ui.composables.ShortsCarousel
import billing.PurchaseUpdate
import composables.BorderComponent
import composables.ColorComponent
import composables.FontSizeComponent
import composables.SpacingTokenComponent
import composables.TextStyleTokens
import feature.featuredvideo.FeaturedVideo
import sle.component.MoreEventSection

/**
 * Every element of one list must match the single type its kind expects. Any kind outside 0 to 10,
 * including negative values, falls to the last branch and expects PurchaseUpdate elements.
 */
internal class ListItemContentFactory(val items: List<Any?>, val kind: Int) : @Composable (Any, Int) -> Unit {
    @Composable
    override fun invoke(listItemScope: Any, index: Int) {
        // kind selects which list this item content belongs to
        when (kind) {
            0 -> {
                // A mismatched element throws ClassCastException during composition. An index
                // outside items throws IndexOutOfBoundsException.
                val amaItem = items[index] as CreateAccountViewModel
                AmaUiState.showItem(amaItem.name(), CaptionEffect(amaItem))
            }

            1 -> {
                val item = items[index] as FeaturedVideoItem
                // The background comes before the padding in the chain, so the color fills the
                // padded area and the video sits inset by the theme spacing.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            when (item.type) {
                                app.featured.FeatureType.CURRENT_COURSE -> BeaconColors.currentCourseBackground
                                app.featured.FeatureType.LIVE_UPDATES -> BeaconColors.liveUpdatesBackground
                            }
                        )
                        .padding(
                            horizontal = BeaconTheme.LocalSpacing.current.itemHorizontalPadding,
                            vertical = BeaconTheme.LocalSpacing.current.itemVerticalPadding
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    FeaturedVideo(item = item)
                }
            }

            2 -> {
                val headerData = items[index] as SectionHeaderPreviewData
                BeaconSectionHeader(
                    title = headerData.title,
                    badgeLabel = headerData.badgeLabel,
                    accessibilityDescription = headerData.description,
                    onViewAllClick = if (headerData.hasViewAll) remember { {} } else null
                )
            }

            3 -> {
                val d = items[index] as ShortsCarouselPreviewData
                ShortsCarousel(
                    items = d.items,
                    onPlayClick = remember { {} },
                    title = d.title,
                    badgeLabel = d.badgeLabel,
                    accessibilityDescription = d.description,
                    onViewAllClick = if (d.hasViewAll) remember { {} } else null
                )
            }

            4 -> {
                // Kinds 4 to 8 take name-value pairs. For example, with kind 4 and items
                // listOf("thin" to 1.dp), index 0 calls BorderComponent("thin", 1.dp). Generic
                // arguments are erased, so this cast checks only Pair.
                val border = items[index] as Pair<String, Dp>
                BorderComponent(border.first, border.second)
            }

            5 -> {
                val colors = items[index] as Pair<String, Color>
                ColorComponent(colors.first, colors.second)
            }

            6 -> {
                val sizes = items[index] as Pair<String, TextUnit>
                FontSizeComponent(sizes.first, sizes.second)
            }

            7 -> {
                val spacing = items[index] as Pair<String, Dp>
                SpacingTokenComponent(spacing.first, spacing.second)
            }

            8 -> {
                val styles = items[index] as Pair<String, TextStyle>
                TextStyleTokens.showTextStyle(styles.first, styles.second)
            }

            9 -> {
                // Kinds 9 and 10 render the same way, so either kind gives the same content for a
                // given MoreEvent.
                val eventItem = items[index] as MoreEvent
                MoreEventSection.showEventVideoItem(eventItem)
            }

            10 -> {
                val eventItem = items[index] as MoreEvent
                MoreEventSection.showEventVideoItem(eventItem)
            }

            else -> {
                val item = items[index] as PurchaseUpdate
                // An orderId of A1 with basePlanId monthly shows "Order Id A1 - Plan monthly".
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text ="Order Id ${item.orderId} - Plan ${item.basePlanId}")
            }
        }
    }
}
