/*
 * Shows a header above a horizontally scrolling row of items and picks the arrangement from the
 * device type. Tablet layouts place header and row with ConstraintLayout, which gets the caller's
 * modifier plus full width; other devices stack them in a Column. In both branches each item sits
 * in a Box of width itemSpacing, items are gapped by spacing, and secondaryModifier reaches only
 * the row. Items are untyped, so itemContent must cast each one itself.
 */
package rail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import designsystem.icons.Spacing
import app.designsystem.layout.DeviceType

@Composable
@JvmName("horizontalRailCarousel")
fun HorizontalRailCarousel(
    modifier: Modifier,
    secondaryModifier: Modifier = Modifier,
    layoutType: DeviceType,
    header: @Composable (Modifier) -> Unit,
    items: List<Any?>,
    itemContent: @Composable (Any?) -> Unit,
    contentPadding: PaddingValues = PaddingValues(horizontal = Spacing.mainMargin),
    spacing: Dp,
    itemSpacing: Dp
) {
    // Only the two tablet values take the constrained layout; every other DeviceType falls to the
    // Column branch.
    when (layoutType) {
        DeviceType.TABLET_PORTRAIT, DeviceType.TABLET_LANDSCAPE -> {
            // Only the rail receives secondaryModifier here; the outer modifier goes on the layout
            ConstraintLayout(modifier = modifier.fillMaxWidth()) {
                val (headerRef, railRef) = createRefs()

                header(
                    Modifier.constrainAs(headerRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // Header bottom links to the rail top and the rail top to the header
                        // bottom, chaining the two vertically so the header sits above the row.
                        bottom.linkTo(railRef.top)
                    }
                )

                LazyRow(
                    modifier = Modifier
                        .constrainAs(railRef) {
                            top.linkTo(headerRef.bottom)
                            start.linkTo(parent.start)
                        }
                        .then(secondaryModifier),
                    contentPadding = contentPadding,
                    horizontalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    // The Box fixes each item's width to itemSpacing, while spacing is the gap
                    // between items.
                    items(items) { item ->
                        Box(modifier = Modifier.width(itemSpacing)) {
                            itemContent(item)
                        }
                    }
                }
            }
        }
        else -> {
            // The outer modifier is applied to the Column in this branch.
            Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The header gets a bare Modifier because the Column already places it first.
                header(Modifier)

                LazyRow(
                    modifier = secondaryModifier,
                    contentPadding = contentPadding,
                    horizontalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    // Same fixed-width wrapping as the tablet branch, so item widths match on
                    // every device type.
                    items(items) { item ->
                        Box(modifier = Modifier.width(itemSpacing)) {
                            itemContent(item)
                        }
                    }
                }
            }
        }
    }
}
