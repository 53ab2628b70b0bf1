/*
 * Renders a promo card from a BrineRelCardState, picking its colors from the promo type and image
 * type together. The image type then selects the layout: a Standard card stacks the image above
 * the details in a column, while a FullImage card overlays the details on the image inside a
 * fixed-height box. Both layouts clip the caller's modifier to the theme's corner radius.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import app.designsystem.theme.BeaconTheme.LocalSpacing
import brinerel.BrineRelCardState
import brinerel.BrineRelImageType
import brinerel.content.showCardDetails
import brinerel.content.showCardImage

@Composable
fun BrineRelCard(
    viewState: BrineRelCardState,
    modifier: Modifier = Modifier,
) {
    val imageType = viewState.imageType
    // Colors depend on imageType too, so the same promo type can get different colors in the two
    // layouts.
    val colors = BrineRelDefaults.colorsForState(
        promoType = viewState.promoType,
        imageType = imageType,
    )
    when (imageType) {
        BrineRelImageType.Standard -> {
            val spacing = LocalSpacing.current
            // The Column's height comes from its content unless the caller's modifier sets one.
            Column(
                modifier
                    .clip(RoundedCornerShape(spacing.cornerRadius))
                    .testTag("event-promo-container-standard"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The image receives imageType so it can size itself for the stacked layout.
                viewState.image.showCardImage(imageType)
                viewState.showCardDetails(colors)
            }
        }
        BrineRelImageType.FullImage -> {
            val spacing = LocalSpacing.current
            // Box draws its children in order, so the details drawn after the image appear on top
            // of it.
            Box(
                modifier
                    .clip(RoundedCornerShape(spacing.cornerRadius))
                    .height(BrineRelDefaults.largeSize)
                    .testTag("event-promo-container-full-image"),
                contentAlignment = Alignment.TopStart,
            ) {
                viewState.image.showCardImage(imageType)
                // Details are pinned to the bottom of the full-size image.
                viewState.showCardDetails(colors, Modifier.align(Alignment.BottomStart))
            }
        }
    }
}
