/*
 * Builds the app's bottom navigation bar in Jetpack Compose. CustomBottomNavigationBar finds the
 * current tab's position in BottomNavTab.entries and picks the alternate palette when that tab is
 * SHORTS. It also wraps each tap in an analytics-then-navigate callback and passes all of this to
 * CustomBottomBar. CustomBottomBar chooses padding by window size and draws a full-width elevated
 * Surface whose content comes from BottomBarContent. HorizontalNavBarItem and VerticalNavBarItem
 * lay out one tab's icon and label in a row or a column, with the same click, ripple and semantics
 * handling. The extension properties and bottomNavRoute map each tab to its drawable, its string
 * resource and a fixed string.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.AnalyticsTracker
import app.designsystem.layout.modifierWithTabletScaledWidth
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.headlineStyle
import app.media.AnalyticsEvent
import app.media.Param
import app.navigation4.TopLevelDestination as BottomNavTab
import com.eltevio.android.R
import events.NavigationBarClick
import app.designsystem.layout.rememberWindowInfo

/**
 * Custom bottom navigation bar.
 */
@Composable
@JvmName("customBottomBar")
fun CustomBottomBar(
    items: List<BottomNavTab>,
    selectedIndex: Int,
    onItemClick: (Int) -> Unit,
    color: Color,
    paddingValues: PaddingValues = PaddingValues(vertical = Spacing.xSmall),
    useAltColors: Boolean,
) {
    // The width modifier is computed here and passed unchanged to the bar content.
    val baseModifier = modifierWithTabletScaledWidth()
    val windowInfo = rememberWindowInfo()
    // On tablets the caller's paddingValues is ignored and replaced by mainMargin horizontally and
    // xSmall vertically; on phones it is used as given.
    val finalPadding = if (windowInfo.isTablet) {
        val sides = Spacing.mainMargin
        PaddingValues(horizontal = sides, vertical = Spacing.xSmall)
    } else {
        paddingValues
    }
    // The result of BottomBarContent is called at once inside the content slot, so the items are
    // composed within this Surface and its 8.dp shadow.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = color,
        shadowElevation = 8.dp,
        content = { BottomBarContent(baseModifier, finalPadding, items, selectedIndex, useAltColors, windowInfo.isTablet, onItemClick)() }
    )
}

@Composable
fun CustomBottomNavigationBar(
    tab: BottomNavTab?,
    onNavigate: (BottomNavTab) -> Unit,
    onReselect: (BottomNavTab) -> Unit,
    analyticsSender: AnalyticsTracker,
) {
    // Bar order is the enum's declaration order, so both the click index and the selected index
    // are positions in entries.
    val keys = BottomNavTab.entries
    val ui = tab == BottomNavTab.SHORTS
    val col = if (ui) AppColors.altPrimary else AppColors.primary
    // When tab is null or not in the list, indexOf returns -1, which matches no valid position.
    val index = keys.indexOf(tab)
    // The lambda is remembered against every value it captures, so it is rebuilt only when one of
    // them changes, such as a new current tab.
    val click: (Int) -> Unit = remember(keys, analyticsSender, tab, onReselect, onNavigate) {
        { i ->
            // Every tap is tracked (page name = the tab) before either callback runs; a tap on the
            // current tab is a reselect.
            val item = keys[i]
            // The page name is the lowercased enum name, so LISTEN is sent as "listen".
            analyticsSender.track(AnalyticsEvent(NavigationBarClick, listOf(Param("page name", item.name.lowercase()), Param("element_type", "navigation_bar"))))
            // When tab is null, no item equals it, so every tap goes to onNavigate.
            if (item == tab) onReselect(item) else onNavigate(item)
        }
    }
    CustomBottomBar(
        items = keys,
        selectedIndex = index,
        onItemClick = click,
        color = col,
        useAltColors = ui,
    )
}

/**
 * Lays out one tab as an icon followed by its label, centered in a row.
 */
@Composable
@JvmName("horizontalNavBarItem")
fun HorizontalNavBarItem(
    selected: Boolean,
    painter: Painter,
    label: String,
    color: Color,
    onClick: () -> Unit,
    useAltColors: Boolean,
    index: Int,
    testTag: String,
    iconSize: Dp = 24.dp,
    textSize: TextUnit = 12.sp,
    spacing: Dp = Spacing.xSmall,
    modifier: Modifier
) {
    // Each item keeps its own interaction source across recompositions.
    val emptySrc = remember { MutableInteractionSource() }

    // Clipping comes before clickable, so the touch area and the unbounded ripple are cut to a
    // circle; the alternate palette switches the ripple color from secondary to primary.
    val finalClick = modifier
        .testTag(testTag)
        .clip(CircleShape)
        .clickable(
            interactionSource = emptySrc,
            indication = ripple(
                false,
                color = if (useAltColors) AppColors.primary else AppColors.secondary,
            ),
            onClick = onClick,
        )

    // The semantics properties are rebuilt only when index or selected changes; mergeDescendants
    // folds the icon and label into one accessibility node.
    val rule = remember(index, selected) { TabSemanticsFunction(index, selected) }
    val wrapMods = finalClick.semantics(mergeDescendants = true, properties = rule)

    Row(
        modifier = wrapMods,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is no icon description because the merged Text label supplies the node's
        // accessible name.
        Icon(
            painter = painter,
            tint = color,
            modifier = Modifier.size(iconSize),
            contentDescription = null,
        )
        Text(
            text = label,
            maxLines = 1,
            style = MaterialTheme.typography.headlineStyle.copy(
                fontSize = textSize,
                color = color,
                fontWeight = FontWeight.Medium,
            ),
        )
    }
}

/**
 * Has the same click, ripple and semantics setup as HorizontalNavBarItem, but stacks the icon
 * above the label, with smaller defaults of 10.sp text and xxSmall spacing.
 */
@Composable
@JvmName("verticalNavBarItem")
fun VerticalNavBarItem(
    selected: Boolean,
    painter: Painter,
    label: String,
    color: Color,
    onClick: () -> Unit,
    useAltColors: Boolean,
    index: Int,
    testTag: String,
    iconSize: Dp = 24.dp,
    textSize: TextUnit = 10.sp,
    spacing: Dp = Spacing.xxSmall,
    modifier: Modifier
) {
    val emptySrc = remember { MutableInteractionSource() }

    val fullClick = modifier
        .testTag(testTag)
        .clip(CircleShape)
        .clickable(
            interactionSource = emptySrc,
            indication = ripple(
                false,
                color = if (useAltColors) AppColors.primary else AppColors.secondary,
            ),
            onClick = onClick,
        )

    // As in the horizontal item, these properties are recreated only on an index or selection
    // change.
    val style = remember(index, selected) { TabSemanticsFunction(index, selected) }
    val semanticModifier = fullClick.semantics(mergeDescendants = true, properties = style)

    Column(
        modifier = semanticModifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is left undescribed; the label below it names the merged node.
        Icon(
            painter = painter,
            tint = color,
            modifier = Modifier.size(iconSize),
            contentDescription = null,
        )
        Text(
            text = label,
            maxLines = 1,
            style = MaterialTheme.typography.headlineStyle.copy(
                fontSize = textSize,
                color = color,
                fontWeight = FontWeight.Medium,
            ),
        )
    }
}

/**
 * This when is exhaustive over the enum, so adding a tab will not compile until it is mapped here,
 * and the same holds for iconRes and labelRes.
 */
fun bottomNavRoute(tab: BottomNavTab): String = when (tab) {
    BottomNavTab.HOME -> "bottom-nav-home"
    BottomNavTab.WATCH -> "bottom-nav-watch"
    BottomNavTab.SHORTS -> "bottom-nav-shorts"
    BottomNavTab.LISTEN -> "bottom-nav-listen"
    BottomNavTab.SETTINGS -> "bottom-nav-settings"
}

/** The tab's icon in the bar (tinted by its state). */
val BottomNavTab.iconRes: Int
    get() = when (this) {
        BottomNavTab.HOME -> R.drawable.ic_home
        BottomNavTab.WATCH -> R.drawable.ic_navbar_watch_black
        BottomNavTab.SHORTS -> R.drawable.ic_play
        BottomNavTab.LISTEN -> R.drawable.ic_podcast
        BottomNavTab.SETTINGS -> R.drawable.ic_person
    }

/** The tab's label under (or beside) its icon. */
val BottomNavTab.labelRes: Int
    get() = when (this) {
        BottomNavTab.HOME -> R.string.bottom_nav_home
        BottomNavTab.WATCH -> R.string.navigation_label_watch
        BottomNavTab.SHORTS -> R.string.bottom_nav_shorts
        BottomNavTab.LISTEN -> R.string.bottom_nav_listen
        BottomNavTab.SETTINGS -> R.string.bottom_nav_settings
    }
