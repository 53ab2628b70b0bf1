package subnav

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import app.ui.util2.AppUiUtils.rememberWindowInfo
import app.ui.testing.testTagFormatted
import app.ui.semantics.withSemantics
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import app.designsystem.layout.DeviceType

/**
 * A composable component that displays navigation items in a horizontal scrollable row.
 *
 * This component is responsible for:
 * - Displaying navigation items in a card-like format (pill style)
 * - Managing overall component layout and background
 *
 * @param items List of navigation items to display
 * @param selectedId Currently selected item ID
 * @param modifier Modifier for the entire component
 * @param onItemClick Callback when a navigation item is clicked
 * @param backgroundColor Background color for the component (defaults to BeaconColorPalette.surface)
 */
@Composable
fun SubNavComponent(
    items: List<SubNavItemModel>,
    selectedId: Int,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit,
    backgroundColor: Color = BeaconColorPalette.surface,
) {
    val windowInfo = rememberWindowInfo()
    val spacing = BeaconTheme.spacing

    // Both branches build identical padding and spacing, so device type does not change the
    // layout.
    val layoutSpec = when (windowInfo.screenLayout) {
        DeviceType.PHONE -> {
            SubNavLayoutSpec(
                contentPadding = PaddingValues(horizontal = spacing.medium, vertical = spacing.small),
                horizontalSpacing = spacing.itemSpacing,
            )
        }
        else -> {
            SubNavLayoutSpec(
                contentPadding = PaddingValues(horizontal = spacing.medium, vertical = spacing.small),
                horizontalSpacing = spacing.itemSpacing,
            )
        }
    }

    LazyRow(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .semantics {
                // One row with a column per item, matching the row 0, column index position each
                // item reports below; an empty list gives zero columns.
                this.collectionInfo = CollectionInfo(
                    rowCount = 1,
                    columnCount = items.size,
                )
            },
        contentPadding = layoutSpec.contentPadding,
        horizontalArrangement = Arrangement.spacedBy(layoutSpec.horizontalSpacing),
    ) {
        // The index is needed for the item's column position; the id drives selection, the click
        // callback and the test tag, so duplicate ids would select together and share a tag.
        items(items.size) { index ->
            val item = items[index]
            SubNavItem(
                label = item.label,
                isSelected = item.id == selectedId,
                onClick = { onItemClick(item.id) },
                // Position within the row: row 0, span 1, column index, span 1
                modifier = Modifier.testTagFormatted(
                    "sub-nav-id-%s",
                    item.id,
                ).withSemantics(0, 1, index, 1, true),
            )
        }
    }
}

/**
 * Individual navigation item content used in the SubNav component.
 * Displays as a card/chip (pill style) with text label and selection indicator.
 *
 * @param label The text label to display
 * @param isSelected Whether this item is currently selected
 * @param onClick Callback when the item is clicked
 * @param modifier Modifier for the content
 */
@Composable
private fun SubNavItem(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val typography = BeaconTheme.typography
    val spacing = BeaconTheme.spacing
    val borderWidth = BeaconTheme.borderWidth
    val shapes = BeaconTheme.shapes

    // Clipping comes before selectable so the press indication stays inside the pill shape;
    // padding comes last so the selected fill covers the padded area.
    Box(
        modifier = modifier
            .clip(shapes.full)
            .selectable(
                selected = isSelected,
                role = Role.Tab,
                onClick = onClick,
            )
            .border(
                width = borderWidth.thin,
                color = if (isSelected) {
                    // Selection swaps the outline for a fill: selected items have an invisible
                    // border and a tinted background, unselected items the reverse.
                    Color.Transparent
                } else {
                    BeaconColors.outline
                },
                shape = shapes.full,
            )
            .background(
                color = if (isSelected) {
                    BeaconTheme.colors.surfaceSelected
                } else {
                    Color.Transparent
                },
                shape = shapes.full,
            )
            .padding(horizontal = spacing.small, vertical = spacing.extraSmall),
        contentAlignment = Alignment.Center,
    ) {
        // Labels over 32 characters are cut to their first 32 plus an ellipsis, so a 40-character
        // label shows 33 characters; a label of exactly 32 is shown unchanged.
        val displayLabel = if (label.length > 32) {
            label.take(32) + "\u2026"
        } else {
            label
        }
        Text(
            text = displayLabel,
            style = typography.labelMdBold,
            color = BeaconTheme.colors.textPrimary,
        )
    }
}
