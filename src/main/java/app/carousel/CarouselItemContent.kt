/*
 * Draws one cell of a lazy list in one of two layouts picked by kind, reading each constructor
 * argument through a cast that kind selects. Kind 0 draws a PeldeRioItemCard at full cell height,
 * followed by a themed vertical divider. Any other kind draws a clickable text row that reports
 * its index to the handler it was given. In both layouts, whether a divider is drawn depends on
 * the last index of a list other than items.
 */
package app.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.ui.component.DotIndicator
import app.ui.util.withSemantics
import app.pelderio.data.PeldeRioItem
import app.pelderio.data.PeldeRioStyleConfig
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BorderedBoxContent
import app.dispatch.ComposableContent4
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * The meaning of every constructor argument depends on kind. For kind 0, items is a
 * List<PeldeRioItem>, style is a PeldeRioStyleConfig, auxList is a list used only for
 * its size, and spacing is a BorderedBoxContent. For any other kind, items is a List<String>,
 * style is a TextStyle, auxList is an (Int) -> Unit click handler, and spacing is a list used only
 * for its size.
 */
internal class CarouselItemContent(
    private val kind: Int,
    private val items: Any,
    private val auxList: Any,
    private val style: Any,
    private val spacing: Any,
) : ComposableContent4 {
    /**
     * Called once for each index the lazy list lays out. Both branches read items at this index
     * first, so an index outside items throws before anything is drawn. Arguments that do not
     * match kind throw ClassCastException at the first cast that meets them.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // kind 0: video carousel card, otherwise: snack bar item
        when (kind) {
            0 -> {
                val item = (items as List<PeldeRioItem>)[index]
                val style = style as PeldeRioStyleConfig
                PeldeRioItemCard(
                    item = item,
                    style = style,
                    modifier = Modifier.fillMaxHeight()
                )
                // The divider bound comes from auxList, not items: an auxList of 3 entries has
                // lastIndex 2, so indices 0 and 1 get a divider and index 2 does not.
                if (index < (auxList as List<*>).lastIndex) {
                    val spacing = spacing as BorderedBoxContent
                    VerticalDivider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(start = spacing.medium, end = spacing.medium),
                        thickness = BeaconTheme.borders.thin,
                        color = BeaconTheme.colors.linkVisited
                    )
                }
            }

            else -> {
                // Every index reads its entry here, but only indices above 0 display it, so index
                // 0 still needs an entry.
                val snackBarItem = (items as List<String>)[index]
                // The row takes its content's minimum intrinsic height, which gives the divider a
                // bounded height. The click passes this cell's index, not its text, to the
                // handler.
                val modifier = Modifier
                    .testTag("snack-bar-item$index")
                    .height(IntrinsicSize.Min)
                    .clickable {
                        (auxList as ((Int) -> Unit))(index)
                    }
                    .withSemantics(0, 1, index, 1, true)
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Index 0 drops its own string and shows a blinking dot, the breaking-news
                    // resource text and a fixed label instead.
                    when (index) {
                        0 -> {
                            val color = AppColors.accent
                            DotIndicator.renderBlinkingDot(color = color)
                            Text(
                                text = buildAnnotatedString {
                                    // Only the breaking-news span takes the accent colour; the
                                    // rest of the TextStyle still applies under it.
                                    withStyle(style = SpanStyle(color = color)) {
                                        append(stringResource(R.string.breaking_news))
                                    }
                                },
                                modifier = Modifier.padding(
                                    start = Spacing.xxSmall,
                                    top = Spacing.xSmall,
                                    bottom = Spacing.xSmall
                                ),
                                style = style as TextStyle
                            )
                            // No cast is needed here, because the cast just above smart-casts the
                            // stable style property for the rest of this branch.
                            Text(
                                text = "MS NOW",
                                modifier = Modifier.padding(
                                    start = Spacing.xSmall,
                                    end = Spacing.medium
                                ),
                                style = style
                            )
                        }

                        else -> {
                            Text(
                                text = snackBarItem,
                                modifier = Modifier.padding(
                                    horizontal = Spacing.medium,
                                    vertical = Spacing.xSmall
                                ),
                                style = style as TextStyle
                            )
                        }
                    }
                    // The bound comes from the spacing list. With 4 entries, indices 0 to 2 end
                    // with a 1 dp divider. The divider sits inside the clickable row, so tapping
                    // it counts as tapping the cell.
                    if (index < (spacing as List<*>).lastIndex) {
                        VerticalDivider(
                            modifier = Modifier.padding(vertical = Spacing.xxSmall),
                            thickness = 1.dp,
                            color = AppColors.divider
                        )
                    }
                }
            }
        }
    }
}
