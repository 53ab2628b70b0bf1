/*
 * Shows the app's primary bottom navigation bar with five destinations and keeps track of which
 * one is selected. The item list is built once and remembered, and its first entry's route seeds
 * the selected-route state. PrimaryNav receives the list and the current route. Each click writes
 * the clicked item's route back into that state, which recomposes the bar with the new selection.
 * The bar is pinned to the bottom center, above the system navigation area.
 */
@file:JvmName("BeaconPrimaryNavComponentsKt")

package minotro.components

import app.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import app.nav2.NavItem
import app.nav2.RouteFirst
import app.nav2.RouteSecond
import app.nav2.RouteThird
import app.nav2.RouteFourth
import app.nav2.RouteFifth
import app.navigation5.PrimaryNav
import app.ui.systembars.SystemBarsEffect

@Composable
fun BeaconPrimaryNavComponents() {
  // remember keeps a single list instance across recompositions, so PrimaryNav receives the same
  // items each time. Each item reuses its label resource as its content description.
  val items = remember {
    listOf(
      NavItem(
        labelRes = StringRes.NavHome,
        route = RouteFirst,
        descriptionRes = StringRes.NavHome,
        unselectedIconRes = R.drawable.ic_home,
        selectedIconRes = R.drawable.ic_home_selected,
      ),
      NavItem(
        labelRes = StringRes.NavExplore,
        route = RouteSecond,
        descriptionRes = StringRes.NavExplore,
        unselectedIconRes = R.drawable.ic_explore,
        selectedIconRes = R.drawable.ic_explore_selected,
      ),
      NavItem(
        labelRes = StringRes.NavDownloaded,
        route = RouteThird,
        descriptionRes = StringRes.NavDownloaded,
        unselectedIconRes = R.drawable.ic_download,
        selectedIconRes = R.drawable.ic_download_selected,
      ),
      NavItem(
        labelRes = StringRes.NavCreate,
        route = RouteFourth,
        descriptionRes = StringRes.NavCreate,
        unselectedIconRes = R.drawable.ic_person,
        selectedIconRes = R.drawable.ic_person_selected,
      ),
      NavItem(
        labelRes = StringRes.NavNotifications,
        route = RouteFifth,
        descriptionRes = StringRes.NavNotifications,
        unselectedIconRes = R.drawable.ic_notifications,
        selectedIconRes = R.drawable.ic_notifications_selected,
      ),
    )
  }

  // Selection starts on RouteFirst. The list literally holds five items, so first() cannot throw.
  val selectedRouteState = remember { mutableStateOf(items.first().route) }
  SystemBarsEffect(false)
  // Delegating to the remembered state lets the click lambda below assign selectedRoute directly.
  var selectedRoute by selectedRouteState

  BeaconTheme.ProvideBeaconTheme {
    // navigationBarsPadding keeps the bar clear of the system navigation area, and the extra 32dp
    // bottom padding lifts it further.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .navigationBarsPadding()
        .padding(bottom = 32.dp),
      contentAlignment = Alignment.BottomCenter,
    ) {
      // onItemClick stores only the tapped item's route. Tapping the already selected item writes
      // an equal value, which mutableStateOf treats as no change.
      PrimaryNav(
        items = items,
        selectedRoute = selectedRoute,
        onItemClick = { selectedRoute = it.route },
        modifier = Modifier.padding(horizontal = 20.dp),
      )
    }
  }
}
