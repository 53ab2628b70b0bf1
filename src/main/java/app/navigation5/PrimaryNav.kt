/*
 * Draws a row of navigation tabs: PrimaryNav places one NavItemView per item, gives each an equal
 * width, marks as selected every item whose route equals the selected route and passes the clicked
 * item back. Each item picks its colors and icon from its selection state, pads its outer side
 * only at the ends of the row and adds bottom navigation-bar insets. For accessibility the row is
 * a one-row collection of selectable tabs, and each tab merges into one node that reads its
 * description rather than its visible label.
 */
package app.navigation5

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconTheme.LocalColors
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.designsystem.theme.BeaconTheme.LocalTypography
import app.nav2.NavItem
import app.designsystem.layout.rememberWindowInfo

/**
 * Renders one tab; index and count must describe its place in the row, since they decide the edge
 * padding, the test tag and the semantic column index.
 */
@Composable
fun NavItemView(
    item: NavItem,
    selected: Boolean,
    onClick: () -> Unit,
    index: Int,
    count: Int,
    modifier: Modifier,
) {
    val windowInfo = rememberWindowInfo()
    val spacing = LocalSpacing.current
    // Keyed on the screen layout as well as spacing, so a layout change rebuilds these values even
    // though only spacing is passed in.
    val layout = remember(windowInfo.screenLayout, spacing) {
        createTextStyle(spacing = spacing)
    }
    // Remembered so the same source keeps feeding the ripple across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // With count 3, index 0 is first and index 2 is last; with count 1 the single item is both and
    // gets edge padding on each side.
    val isFirst = index == 0
    val isLast = index == count - 1
    val beaconColors = BeaconTheme.colors
    val dsColors = LocalColors.current
    val typography = LocalTypography.current
    val containerColor = if (selected) beaconColors.menuAlt else beaconColors.menuDefault
    val iconTint: Color
    val labelColor: Color

    // Selected tabs use the Beacon active icon and primary text colors; unselected tabs use the
    // design-system pressedAlt color for both icon and label.
    if (selected) {
        iconTint = beaconColors.iconActive
        labelColor = beaconColors.textPrimary
    } else {
        iconTint = dsColors.pressedAlt
        labelColor = dsColors.pressedAlt
    }

    val label = stringResource(id = item.labelRes)
    val description = stringResource(id = item.descriptionRes)

    // Background comes before the inset and padding modifiers, so the container color also fills
    // the padded and inset area; the test tag reads primary-nav-item-2 for index 2.
    Column(
        modifier = modifier
            .background(color = containerColor)
            .testTag("primary-nav-item-%s".format(index))
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick,
                role = Role.Tab,
            )
            .semantics(mergeDescendants = true) {
                // Accessibility services read this description resource, not the visible label.
                contentDescription = description
                // Places the tab in the one-row collection that PrimaryNav declares, with its
                // column equal to its index.
                collectionItemInfo = CollectionItemInfo(
                    rowIndex = 0,
                    rowSpan = 1,
                    columnIndex = index,
                    columnSpan = 1,
                )
            }
            .windowInsetsPadding(insets = WindowInsets.navigationBars.only(sides = WindowInsetsSides.Bottom))
            .padding(
                start = if (isFirst) layout.edgePadding else 0.dp,
                top = layout.topPadding,
                end = if (isLast) layout.edgePadding else 0.dp,
                bottom = layout.bottomPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(space = layout.iconLabelSpacing, alignment = Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no description of its own because the merged column semantics already
        // describe the tab; the drawable switches with selection.
        Icon(
            painter = painterResource(id = if (selected) item.selectedIconRes else item.unselectedIconRes),
            contentDescription = null,
            modifier = Modifier.size(size = layout.iconSize),
            tint = iconTint,
        )
        // Clearing the label's semantics leaves only the description on the merged node; the text
        // keeps to one line and is ellipsized when the weighted width is too narrow.
        Text(
            text = label,
            modifier = Modifier.clearAndSetSemantics { },
            color = labelColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = typography.labelSmBold,
        )
    }
}

/**
 * Selection compares each item's route with selectedRoute using ==, so several items with equal
 * routes would all show as selected.
 */
@Composable
fun PrimaryNav(items: List<NavItem>, selectedRoute: Any?, onItemClick: (NavItem) -> Unit, modifier: Modifier) {
    val colors = LocalColors.current
    // selectableGroup groups the tabs' selectables for accessibility, and the collection info
    // reports one row with items.size columns.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.tooltipAlt)
            .selectableGroup()
            .testTag("primary-nav-container-id")
            .semantics {
                collectionInfo = CollectionInfo(
                    rowCount = 1,
                    columnCount = items.size,
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each tab gets weight 1f, so with 4 items each takes a quarter of the row width; index
        // and count go along so the end tabs receive edge padding.
        items.forEachIndexed { index, item ->
            NavItemView(
                item = item,
                selected = item.route == selectedRoute,
                onClick = {
                    onItemClick(item)
                },
                index = index,
                count = items.size,
                modifier = Modifier.weight(weight = 1f),
            )
        }
    }
}
