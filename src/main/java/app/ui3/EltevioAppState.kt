package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import app.auth.LoginEvent
import app.auth.PaywallEvent
import app.auth.ScreenEvent
import app.events.AppEvents
import app.events.RefreshEvent
import app.navigation4.TopLevelDestination
import app.player.MediaType2
import app.player.PlayerManager
import app.session.TveSessionRepository
import app.tvauth.AuthEvents
import app.tvauth.SignedIn
import app.tvprovider.TvProviderRecord
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.home.navigation.HomeRoute
import com.eltevio.android.feature.listen.navigation.ListenRoute
import com.eltevio.android.feature.settings.navigation.SettingsRoute
import com.eltevio.android.feature.shorts.navigation.ShortsRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.watch.navigation.WatchRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tvauth.CurrentTab

class EltevioAppState(
  val navController: NavController,
  val coroutineScope: CoroutineScope,
  val viewModel: OnboardingViewModel,
  val analytics: PlayerManager?,
  @Suppress("unused") val talreBexAuthRepository: TveSessionRepository,
) {

  // State holders for the current destination
  val currentDestinationState = mutableStateOf<NavDestination?>(null)

  // Current tab tracking
  var currentTab: CurrentTab = CurrentTab.UNKNOWN

  // Composable to get current backstack entry and its destination
  val currentDestination: NavDestination?
    @Composable get() {
      val backStackEntry = navController.currentBackStackEntryFlow.collectAsState(initial = null)
      val destination = backStackEntry.value?.destination

      // Remember the last non-null destination
      if (destination != null) {
        currentDestinationState.value = destination
      }

      // collectAsState starts at null, so fall back to the last known destination instead of
      // briefly returning null.
      return destination ?: currentDestinationState.value
    }

  val topLevelFlow = MutableStateFlow<TopLevelDestination?>(null)
  @Suppress("unused") val topLevelStateFlow: StateFlow<TopLevelDestination?> = topLevelFlow.asStateFlow()

  init {
    // One collector per instance, living as long as coroutineScope; this@EltevioAppState is needed
    // because plain this is the CoroutineScope here.
    coroutineScope.launch { collectAppEvents(this@EltevioAppState) }
  }

  // Navigate to current tab route based on stored currentTab
  fun navigateToCurrentTab() {
    when (currentTab) {
      CurrentTab.HOME -> navController.popBackStack(HomeRoute::class, inclusive = false)
      CurrentTab.WATCH -> navController.popBackStack(WatchRoute::class, inclusive = false)
      CurrentTab.PROFILE -> navController.popBackStack(SettingsRoute::class, inclusive = false)
      // With no known tab, only the top entry is popped.
      CurrentTab.UNKNOWN -> navController.popBackStack()
    }
  }

  // Navigate to auth destination based on event
  fun navigateToAuthDestination(
    destination: ScreenEvent,
  ) {
    when (destination) {
      LoginEvent -> navController.navigate(LoginRoute, null)
      PaywallEvent -> navController.navigate(SubscriptionPaywallRoute, null)
    }
  }

  // Tab level navigation using route classes
  fun navigateToTopLevel(topLevelDestination: TopLevelDestination, streamListLoaded: Boolean) {
    viewModel.selectedTab.value = topLevelDestination

    // Read from navController before navigating, so this is the tab being left, or null if nothing
    // matched.
    val destination = findMatchingTopLevel()

    // Switching to or from Home or Watch
    if (destination != topLevelDestination) {
      val liveTabs = setOf(TopLevelDestination.HOME, TopLevelDestination.WATCH)
      if (destination in liveTabs || topLevelDestination in liveTabs) {
        if (analytics != null) {
          // Live TV keeps playing when it is fullscreen or in picture-in-picture.
          val shouldPause = (!analytics.fullscreen && !analytics.inPip)
          if (shouldPause) {
            analytics.showPlayer(MediaType2.LIVE_TV)
            analytics.stopPlayer(MediaType2.LIVE_TV)
          }
        }
        if (viewModel.hasActiveTab()) analytics?.resumeLiveTv()
      }
    }

    // Entering the Home page from another tab
    if (topLevelDestination == TopLevelDestination.HOME && destination != TopLevelDestination.HOME) {
      // Runs asynchronously; navigation below does not wait for it.
      coroutineScope.launch { onHomeSelected() }
    }

    val builder = navOptions {
      // Restore state when reselecting a previously selected item
      restoreState = true

      // Pop up to the start destination of the graph to
      // avoid building up a large stack of destinations
      // on the back stack as users select items
      popUpTo(navController.graph.findStartDestination().id) {
        saveState = true
      }
      // Avoid multiple copies of the same destination when
      // reselecting the same item
      launchSingleTop = true
    }

    when (topLevelDestination) {
      TopLevelDestination.HOME -> navController.navigate(HomeRoute, builder)
      TopLevelDestination.WATCH -> navController.navigate(WatchRoute, builder)
      TopLevelDestination.SHORTS -> navController.navigate(ShortsRoute, builder)
      // Only Listen carries streamListLoaded; other tabs ignore it.
      TopLevelDestination.LISTEN -> navController.navigate(ListenRoute(streamListLoaded), builder)
      TopLevelDestination.SETTINGS -> navController.navigate(
        SettingsRoute,
        builder,
      )
    }
  }

  fun refreshData() {
    // Runs in viewModelScope, so it is cancelled with the view model, not with coroutineScope.
    viewModel.viewModelScope.launch { refreshAppData(viewModel) }
  }

  fun findMatchingTopLevel(): TopLevelDestination? {
    // Find the matching top level route
    var currentTopLevelRoute: TopLevelDestination? = null
    // The first entry whose qualified class name appears in the route wins, so entry order matters
    // when names overlap.
    for (topLevel in TopLevelDestination.entries) {
      val currentRoute = navController.currentDestination?.route
      if (currentRoute != null && currentRoute.contains(topLevel.route.qualifiedName.orEmpty())) {
        currentTopLevelRoute = topLevel
        break
      }
    }
    // Null when there is no current destination or no entry matches.
    return currentTopLevelRoute
  }

  fun setPendingUrl(url: String) {
    viewModel.inputText.value = url
  }

  /** The message dialog that setPendingUrl opened was dismissed. */
  fun clearMessage() {
    viewModel.inputText.value = ""
  }

  /** The TV provider whose sign-in page shows over the app (its authUrl); null while none does. */
  val tveAuthRequest = MutableStateFlow<TvProviderRecord?>(null)

  fun showAuthWebView(tvProvider: TvProviderRecord) {
    tveAuthRequest.value = tvProvider
  }

  fun closeAuthWebView() {
    tveAuthRequest.value = null
  }

  /** The provider's page authorized the user: it closes, and screens (Watch) hear of the sign-in. */
  fun onAuthSuccess() {
    closeAuthWebView()
    coroutineScope.launch { AuthEvents.send(SignedIn) }
  }

  /** The welcome screen's continue goes on to the app, with the update the start check found. */
  fun onWelcomeContinue() {
    viewModel.uiState.value = MainApp(viewModel.pendingDestination, viewModel.pendingDestinationType)
  }
}

/** Screens ask for sign-in or the paywall through AppEvents; the shell navigates there. */
internal suspend fun collectAppEvents(state: EltevioAppState) {
    AppEvents.actions.collect { event ->
        if (event is ScreenEvent) state.navigateToAuthDestination(event)
    }
}

internal suspend fun onHomeSelected() = AppEvents.send(RefreshEvent)

/** The start checks (update, kill switch, consent, onboarding) run again. */
internal suspend fun refreshAppData(viewModel: OnboardingViewModel) {
    viewModel.uiState.value = EltevioAppUiState.Loading
    viewModel.resolveStartup()
}
