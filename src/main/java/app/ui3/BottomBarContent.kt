/*
 * Draws a centered bar of navigation tabs, one item per destination, and reports each tap as the
 * tab's position in items. invoke() walks items in order, picks each item's color from
 * useAltColors and whether that position equals selectedIndex, and draws it with
 * HorizontalNavBarItem when useWeight is set or VerticalNavBarItem otherwise. The class never
 * changes selectedIndex, so the highlight moves only when a new instance is built with a different
 * index after onItemClick.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import app.navigation4.TopLevelDestination
import designsystem.icons.AppColors

/**
 * items is walked twice, once by count() for the semantics and once by forEachIndexed, so it must
 * yield the same elements in the same order each time.
 */
class BottomBarContent(
    val modifier: Modifier,
    val paddingValues: PaddingValues,
    val items: Iterable<TopLevelDestination>,
    val selectedIndex: Int,
    val useAltColors: Boolean,
    val useWeight: Boolean,
    val onItemClick: (Int) -> Unit,
) {

    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            // The caller's modifier is applied first, then paddingValues, then the navigation bar
            // inset, so the tabs sit inside both paddings.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .navigationBarsPadding()
                    .semantics {
                        // The bar is announced as a single row holding one column per tab
                        collectionInfo = CollectionInfo(rowCount = 1, columnCount = items.count())
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // index is the position in items, the same number used for columnCount and passed
                // back through onItemClick; a selectedIndex outside 0 until the count, such as -1,
                // leaves every tab unselected.
                items.forEachIndexed { index, tab ->
                    val selected = index == selectedIndex
                    // The alt checks must come first: with useAltColors true and the tab not
                    // selected the result is altUnselected, and the plain palette is used only
                    // when useAltColors is false.
                    val activeColor = when {
                        useAltColors && selected -> AppColors.altSelected
                        useAltColors -> AppColors.altUnselected
                        selected -> AppColors.selected
                        else -> AppColors.unselected
                    }
                    // Both branches pass the same arguments and differ only in which item
                    // composable draws the tab.
                    if (useWeight) {
                        HorizontalNavBarItem(
                            selected = selected,
                            painter = painterResource(tab.iconRes),
                            label = stringResource(tab.labelRes),
                            color = activeColor,
                            onClick = { onItemClick(index) },
                            useAltColors = useAltColors,
                            index = index,
                            testTag = bottomNavRoute(tab),
                            modifier = Modifier.weight(1.0f),
                        )
                    } else {
                        // Every item gets weight 1, so with four tabs each takes a quarter of the
                        // row width left after padding.
                        VerticalNavBarItem(
                            selected = selected,
                            painter = painterResource(tab.iconRes),
                            label = stringResource(tab.labelRes),
                            color = activeColor,
                            onClick = { onItemClick(index) },
                            useAltColors = useAltColors,
                            index = index,
                            testTag = bottomNavRoute(tab),
                            modifier = Modifier.weight(1.0f),
                        )
                    }
                }
            }
        }
    }
}
