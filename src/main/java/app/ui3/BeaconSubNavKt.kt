/*
 * Draws the second row of tabs that sits under each top-level tab. BeaconSubNavBar cross-fades to
 * a different row whenever targetRoute changes. Each row maps selectedRoute to a tab id and passes
 * a fixed item list to SubNavComponent. Taps reach onItemClick as that item's id through a
 * remembered wrapper. Routes other than the three top-level ones show no row.
 */
@file:JvmName("BeaconSubNavKt")

package app.ui3

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.navigation4.AmasNavKey
import app.navigation4.ConnectRoute
import app.navigation4.ForYouRoute
import app.navigation4.Header1NavKey
import app.navigation4.PodCastsNavKey
import app.navigation4.ShortsNavKey
import app.navigation4.ShowsNavKey
import app.navigation4.WatchTabRoute
import navigation.NavEventHolder
import subnav.SubNavComponent
import subnav.SubNavItemModel

/**
 * These are the three routes that have a sub nav row, matching the branches in BeaconSubNavBar.
 */
val topLevelTabs: Set<NavEventHolder> = setOf(ForYouRoute, WatchTabRoute, ConnectRoute)

/**
 * Ids 1 and 2 match the index ForYouSubNav picks for ForYouRoute and Header1NavKey.
 */
val forYouTabs: List<SubNavItemModel> = listOf(SubNavItemModel(1, "???"), SubNavItemModel(2, "???"))

/**
 * Ids 1 to 4 match the index WatchSubNav gives WatchTabRoute, ShortsNavKey, PodCastsNavKey and
 * ShowsNavKey, in that order.
 */
val watchTabs: List<SubNavItemModel> =
    listOf(
        SubNavItemModel(1, "Featured"),
        SubNavItemModel(2, "Shorts"),
        SubNavItemModel(3, "Podcasts"),
        SubNavItemModel(4, "StudioShows"),
    )

val connectTabs: List<SubNavItemModel> = listOf(SubNavItemModel(1, "Discussion"), SubNavItemModel(2, "AMAs"))

@Composable
fun BeaconSubNavBar(
    targetRoute: NavEventHolder,
    selectedRoute: NavEventHolder,
    modifier: Modifier,
    onItemClick: (Int) -> Unit,
    colorValue: Long,
) {
    // The route is the content key, so only a change of targetRoute starts the fade. A change in
    // selectedRoute alone recomposes the current row in place.
    AnimatedContent(
        modifier = modifier.fillMaxWidth(),
        targetState = targetRoute,
        label = "SubNavBarTransition",
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        contentAlignment = Alignment.TopStart,
        contentKey = { route -> route },
    ) { newRoute ->
        // Each top-level tab shows its own row of sub tabs
        when (newRoute) {
            ForYouRoute -> ForYouSubNav(modifier, selectedRoute, onItemClick, colorValue)
            WatchTabRoute -> WatchSubNav(modifier, selectedRoute, onItemClick, colorValue)
            ConnectRoute -> ConnectSubNav(modifier, selectedRoute, onItemClick, colorValue)
            else -> Unit
        }
    }
}

@Composable
fun ConnectSubNav(
    modifier: Modifier,
    selectedRoute: NavEventHolder,
    onItemClick: (Int) -> Unit,
    colorValue: Long,
) {
    // The Connect root gives 1 and an AMAs route gives 2. Any other route gives -1, which no item
    // id in connectTabs takes.
    val index =
        when (selectedRoute) {
            ConnectRoute -> 1
            is AmasNavKey -> 2
            else -> -1
        }
    // Keyed on onItemClick, so the same wrapper survives recomposition until the caller passes a
    // new callback.
    val onTabClick = remember(onItemClick) { { tabId: Int -> onItemClick(tabId) } }
    SubNavComponent(
        items = connectTabs,
        selectedIndex = index,
        modifier = modifier,
        onItemSelected = onTabClick,
        colorValue = colorValue,
    )
}

@Composable
fun ForYouSubNav(
    modifier: Modifier,
    selectedRoute: NavEventHolder,
    onItemClick: (Int) -> Unit,
    colorValue: Long,
) {
    val index =
        when (selectedRoute) {
            ForYouRoute -> 1
            is Header1NavKey -> 2
            else -> -1
        }
    val onTabClick = remember(onItemClick) { { tabId: Int -> onItemClick(tabId) } }
    SubNavComponent(
        items = forYouTabs,
        selectedIndex = index,
        modifier = modifier,
        onItemSelected = onTabClick,
        colorValue = colorValue,
    )
}

@Composable
fun WatchSubNav(
    modifier: Modifier,
    selectedRoute: NavEventHolder,
    onItemClick: (Int) -> Unit,
    colorValue: Long,
) {
    // A PodCastsNavKey route, for example, gives 3, the id of the Podcasts item.
    val index =
        when (selectedRoute) {
            WatchTabRoute -> 1
            is ShortsNavKey -> 2
            is PodCastsNavKey -> 3
            is ShowsNavKey -> 4
            else -> -1
        }
    val onTabClick = remember(onItemClick) { { tabId: Int -> onItemClick(tabId) } }
    SubNavComponent(
        items = watchTabs,
        selectedIndex = index,
        modifier = modifier,
        onItemSelected = onTabClick,
        colorValue = colorValue,
    )
}
