/*
 * Defines the fixed set of primary tabs and hands it to the shared PrimaryNav composable. The tabs
 * are For You, Watch, Connect, Breathe and Explore. Callers only supply the holder that tells
 * which tab is selected and a click callback, so adding, removing or reordering a tab is done by
 * editing the list here alone.
 */
@file:JvmName("BeaconPrimaryNavKt")

package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.nav2.NavItem
import app.navigation4.ForYouRoute
import app.navigation4.BreatheRoute
import app.navigation4.ConnectRoute
import app.navigation4.ExploreRoute
import app.navigation4.WatchTabRoute
import app.navigation5.PrimaryNav
import navigation.NavEventHolder

/**
 * The five items are passed to PrimaryNav in this order. In each item, the test value reuses the
 * same string resource id as the label. The plain icon uses the black drawable and iconResInverted
 * uses the white one.
 */
private val primaryNavItems: List<NavItem> =
    listOf(
        NavItem(
            label = app.designsystem.R.string.navigation_label_foryou,
            route = ForYouRoute,
            test = app.designsystem.R.string.navigation_label_foryou,
            iconRes = app.designsystem.R.drawable.ic_navbar_foryou_black,
            iconResInverted = app.designsystem.R.drawable.ic_navbar_foryou_white,
        ),
        NavItem(
            label = app.designsystem.R.string.navigation_label_watch,
            route = WatchTabRoute,
            test = app.designsystem.R.string.navigation_label_watch,
            iconRes = app.designsystem.R.drawable.ic_navbar_watch_black,
            iconResInverted = app.designsystem.R.drawable.ic_navbar_watch_white,
        ),
        NavItem(
            label = app.designsystem.R.string.navigation_label_connect,
            route = ConnectRoute,
            test = app.designsystem.R.string.navigation_label_connect,
            iconRes = app.designsystem.R.drawable.ic_navbar_connect_black,
            iconResInverted = app.designsystem.R.drawable.ic_navbar_connect_white,
        ),
        NavItem(
            label = app.designsystem.R.string.navigation_label_breathe,
            route = BreatheRoute,
            test = app.designsystem.R.string.navigation_label_breathe,
            iconRes = app.designsystem.R.drawable.ic_navbar_breathe_black,
            iconResInverted = app.designsystem.R.drawable.ic_navbar_breathe_white,
        ),
        NavItem(
            label = app.designsystem.R.string.navigation_label_explore,
            route = ExploreRoute,
            test = app.designsystem.R.string.navigation_label_explore,
            iconRes = app.designsystem.R.drawable.ic_navbar_explore_black,
            iconResInverted = app.designsystem.R.drawable.ic_navbar_explore_white,
        ),
    )

/**
 * An expression-bodied wrapper that passes the fixed item list. The modifier defaults to a bare
 * Modifier when the caller gives none.
 */
@Composable
internal fun BeaconPrimaryNav(
    navEvent: NavEventHolder,
    onItemClick: (NavItem) -> Unit,
    modifier: Modifier = Modifier,
) = PrimaryNav(primaryNavItems, navEvent, onItemClick, modifier)
