/*
 * Builds the app's root Compose UI from the launch state that the onboarding view model emits.
 * That state picks one screen: a spinner while loading, onboarding, the welcome screen, a
 * kill-switch dialog, a forced update, maintenance, or the main app. Before choosing a screen,
 * EltevioApp reports opened push notifications from the app-link flow to Iterate. The main app
 * sets up a Scaffold holding the bottom bar, the navigation host and the mini player, and layers
 * the update snackbars, a message dialog and the Tve auth dialog on top. Update checks go through
 * StartCheckUpdate, and the snackbars appear only after its soft-update callbacks set local flags.
 */
@file:JvmName("EltevioAppKt")

package app.ui3

import activity.AppKillSwitchDialog
import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import analytics.AnalyticsTracker
import app.analytics.LocalAnalyticsTracker
import app.data.IterateEvents
import app.dialog.MessageDialog
import errorscreen.MaintenanceScreen
import app.navigation.isAnyRouteInHierarchy
import app.navigation.isRouteInHierarchy
import app.navigation4.TopLevelDestination
import audio.controller.ControllerHolder
import audio.controller.ControllerViewModel
import audioplayer.AudioPlayer
import app.notification.Opened
import app.onboarding.OnboardingFlow
import app.onboarding.OnboardingViewModel as OnboardingFlowViewModel
import app.system.ImmersiveModeEffect
import app.ui.compose.LocalScreenModifier
import app.update.InAppUpdate
import app.util.findFragmentManager
import app.webview.TveAuthDialog
import app.welcome.WelcomeScreen
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.iteratehq.iterate.model.StringToAnyMap
import com.eltevio.android.feature.shorts.navigation.ShortsRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import com.eltevio.android.feature.account.dashboard.navigation.DashboardRoute
import com.eltevio.android.feature.account.forgotpassword.navigation.ForgotPasswordRoute
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.account.otplogin.navigation.OtpLoginRoute
import com.eltevio.android.feature.account.profile.navigation.ProfileRoute
import com.eltevio.android.feature.account.register.navigation.RegisterRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixSearchRoute
import com.eltevio.android.feature.settings.navigation.MinoTroDebugRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows one snackbar about a soft update, with its texts chosen by isUpdateDownloaded. The caller
 * decides when it appears by composing this function.
 */
@Composable
fun LaunchAppUpdateSnackbar(
	snackbarHostState: SnackbarHostState,
	isUpdateDownloaded: Boolean,
	onAction: () -> Unit = {},
) {
	val message = if (isUpdateDownloaded) stringResource(2131951685) else stringResource(2131951684)
	val actionLabel = if (isUpdateDownloaded) stringResource(2131951682) else stringResource(2131951683)
	// When the update is already downloaded, the action button does nothing; only the failed case
	// forwards onAction. Both calls in this file leave onAction at its empty default.
	val snackbarAction: () -> Unit = if (isUpdateDownloaded) {
		{}
	} else {
		onAction
	}
	// Because the effect is keyed on Unit, it runs once each time this call enters composition.
	// Later changes to the flag or the texts do not show a new snackbar, and leaving composition
	// cancels the pending showSnackbar.
	LaunchedEffect(Unit) {
		val result = snackbarHostState.showSnackbar(message = message, actionLabel = actionLabel)
		// A timeout or a swipe returns Dismissed, so the action runs only when the user taps the
		// action button.
		if (result == SnackbarResult.ActionPerformed) {
			snackbarAction()
		}
	}
}

@Composable
@JvmName("eltevioApp")
fun EltevioApp(appState: EltevioAppState, onboardingViewModel: OnboardingViewModel) {
	// Collection is lifecycle-aware, so the launch state is only collected while the lifecycle is
	// at least STARTED.
	val rememberLaunchState = onboardingViewModel.launchState.collectAsStateWithLifecycle()
	val rememberInputText: String = onboardingViewModel.inputText.value
	val context = LocalContext.current
	val rememberCoroutineScope: CoroutineScope = rememberCoroutineScope()
	val activity = LocalActivity.current
	// The fragment manager is needed by IterateEvents.sendEvent below, which receives it together
	// with the composition-scoped coroutine scope.
	val fragmentManager = activity.findFragmentManager()
	val pendingEvent = onboardingViewModel.appLinkFlow.collectAsStateWithLifecycle().value
	// Remembered per view model, so the same function reference survives recompositions.
	val notifIteraEventSent = remember(onboardingViewModel) { onboardingViewModel::onPushNotifWebUrlIterateEventSent }
	// Reports an opened push notification to Iterate, with its web link when it has one
	if (pendingEvent is Opened) {
		val url = pendingEvent.message.webPageUrl
		var eventName = "push-notification-open"
		// Only a non-null url that fully matches Patterns.WEB_URL is attached. A null or malformed
		// url leaves the plain event name and a null attribute map.
		val definedMap = if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
			// The event name and the "url" entry carry the same value.
			eventName = "push-notification-open:$url"
			StringToAnyMap("url" to url)
		} else {
			null
		}
		IterateEvents.sendEvent(fragmentManager, eventName, rememberCoroutineScope, definedMap)
		notifIteraEventSent()
	}
	when (val value = rememberLaunchState.value) {
		is EltevioAppUiState.Loading -> {
			Box(modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.primary)) {
				CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
			}
		}
		is EltevioAppUiState.Showing -> {
			Surface(modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.primary)) {
				// The onboarding flow gets its own Hilt view model from the current
				// ViewModelStoreOwner. It is separate from the launch-state view model passed in.
				val onboardingFlowViewModel: OnboardingFlowViewModel = hiltViewModel()
				// Finishing onboarding goes to the launch-state view model. The email callback is
				// an empty lambda, so submitted emails are not handled here.
				OnboardingFlow(onOnboardingFinished = onboardingViewModel::onOnboardingCompleted, onSubmitEmail = {}, viewModel = onboardingFlowViewModel)
			}
		}
		is EltevioAppUiState.Welcome -> {
			// Continue is handled by appState rather than by the onboarding view model, and the
			// second callback does nothing.
			WelcomeScreen(LocalScreenModifier.current, { appState.onWelcomeContinue() }, {}, null)
		}
		is MainApp -> {
			val mainApp = rememberLaunchState.value as MainApp
			// The deep link is read from pendingEvent, not from appLinkFlow above. It is passed
			// down with a callback that consumes it using the current context.
			val deepLinkUri = onboardingViewModel.pendingEvent.value?.uri
			val rememberOnDeepLinkConsumed = remember(onboardingViewModel, context) {
				{ onboardingViewModel.onDeepLinkConsumed(context) }
			}
			EltevioMainApp(mainApp.appUpdateInfo, mainApp.updateType, deepLinkUri, rememberInputText, appState, rememberOnDeepLinkConsumed)
		}
		is KillSwitch -> {
			val killSwitch = rememberLaunchState.value as KillSwitch
			val rememberOnKillSwitchDismissed = remember(onboardingViewModel) { onboardingViewModel::onKillSwitchDismissed }
			AppKillSwitchDialog(killSwitch, rememberOnKillSwitchDismissed) { onboardingViewModel.openStoreLink(it as Context) }
		}
		is ForceUpdate -> {
			val forceUpdate = rememberLaunchState.value as ForceUpdate
			// The forced path passes a fixed update type of 1 and ignores both soft-update
			// callbacks. Cancelling launches the suspend call in the composition scope, so that
			// call is cancelled if this screen leaves composition.
			StartCheckUpdate(
				forceUpdate.appUpdateInfo,
				1,
				onSoftUpdateDownloadComplete = {},
				onSoftUpdateInstallFailed = {},
				onForceUpdateCanceled = {
					rememberCoroutineScope.launch { onboardingViewModel.onForceUpdateCanceled() }
				},
			)
		}
		// Maintenance is matched as a single value, without is.
		EltevioAppUiState.Maintenance -> {
			val rememberOnMaintenanceActionClick = remember(onboardingViewModel) { onboardingViewModel::onMaintenanceActionClick }
			MaintenanceScreen(rememberOnMaintenanceActionClick)
		}
	}
}

/**
 * Either update argument may be null; StartCheckUpdate then skips the check, so neither snackbar
 * flag can ever become true.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EltevioMainApp(
	appUpdateInfo: AppUpdateInfo?,
	updateType: Int?,
	deepLinkUri: Uri?,
	inputText: String,
	appState: EltevioAppState,
	onDeepLinkConsumed: () -> Unit,
) {
	val currentDestination = appState.currentDestination
	// Picks the highlighted tab; see rememberSelectedTopLevelDestination for how it behaves on
	// routes outside every tab.
	val selectedDestination = rememberSelectedTopLevelDestination(currentDestination)
	val tveAuthState = appState.tveAuthRequest.collectAsState()
	val analyticsTracker = LocalAnalyticsTracker.current
	val snackbarHostState = remember { SnackbarHostState() }
	val showUpdateDownloadedSnackbar = remember { mutableStateOf(false) }
	val showUpdateFailedSnackbar = remember { mutableStateOf(false) }

	// Both flags can be true at once. Each composes its own snackbar call, and the shared
	// SnackbarHostState shows them one after the other.
	if (showUpdateDownloadedSnackbar.value) {
		LaunchAppUpdateSnackbar(snackbarHostState, true)
	}
	if (showUpdateFailedSnackbar.value) {
		LaunchAppUpdateSnackbar(snackbarHostState, false)
	}
	StartCheckUpdate(
		appUpdateInfo,
		updateType,
		onSoftUpdateDownloadComplete = { showUpdateDownloadedSnackbar.value = true },
		onSoftUpdateInstallFailed = { showUpdateFailedSnackbar.value = true },
		onForceUpdateCanceled = {},
	)
	// Immersive mode is on while the shorts feed or the vertical video player is in the current
	// destination's hierarchy.
	ImmersiveModeEffect(currentDestination.isAnyRouteInHierarchy(ShortsRoute::class, VerticalVideoPlayerRoute::class))
	// testTagsAsResourceId exposes the Compose test tags under the Scaffold as resource ids to UI
	// automation tools.
	Scaffold(
		modifier = Modifier.semantics { testTagsAsResourceId = true },
		bottomBar = {
			EltevioBottomBar(currentDestination, selectedDestination, appState, analyticsTracker)
		},
		snackbarHost = { SnackbarHost(snackbarHostState) },
	) { padding ->
		Box(Modifier.fillMaxSize()) {
			EltevioNavHost(appState.navController as NavHostController, padding, deepLinkUri, onDeepLinkConsumed)
			// The Scaffold's bottom padding keeps the mini player above the bottom bar. Because it
			// is drawn after the nav host in the Box, it sits on top of the screens.
			ListenMiniPlayer(appState, Modifier.align(Alignment.BottomCenter).padding(bottom = padding.calculateBottomPadding()))
		}
	}
	// A blank or empty message shows no dialog, and dismissing the dialog clears the message
	// through appState.
	if (inputText.isNotBlank()) {
		MessageDialog(inputText, { appState.clearMessage() })
	}
	// The dialog stays composed while the auth request has a url. Closing and success are both
	// handed to appState.
	val tveAuthUrl = tveAuthState.value?.authUrl
	if (tveAuthUrl != null) {
		TveAuthDialog(tveAuthUrl, tveAuthState.value, appState::closeAuthWebView, appState::onAuthSuccess)
	}
}

// Keeps the last top level destination that matches the current destination or one of its nested routes
@Composable
private fun rememberSelectedTopLevelDestination(currentDestination: NavDestination?): TopLevelDestination {
	// Starts at the first enum entry, and rememberSaveable keeps it across configuration changes
	// and saved-state restoration.
	var selectedDestination by rememberSaveable { mutableStateOf(TopLevelDestination.entries.first()) }
	// Recomputed only when the destination changes. Entries are tried in declaration order, so the
	// first match wins when several claim the same route.
	val matchingDestination = remember(currentDestination) {
		TopLevelDestination.entries.firstOrNull { destination ->
			currentDestination.isRouteInHierarchy(destination.route) ||
				destination.nestedRoutes.any { currentDestination.isRouteInHierarchy(it) }
		}
	}
	// With no match, for example on a route that belongs to no tab, the previous selection stays.
	// The bar then keeps highlighting the tab the user came from.
	if (matchingDestination != null) {
		selectedDestination = matchingDestination
	}
	return selectedDestination
}

@Composable
fun StartCheckUpdate(
	appUpdateInfo: AppUpdateInfo?,
	updateType: Int?,
	onSoftUpdateDownloadComplete: () -> Unit,
	onSoftUpdateInstallFailed: () -> Unit,
	onForceUpdateCanceled: () -> Unit,
) {
	// A null input skips the check. From EltevioApp the type is always 1, so there only missing
	// update info can stop it.
	if (appUpdateInfo == null || updateType == null) {
		return
	}
	InAppUpdate(appUpdateInfo, updateType, onSoftUpdateDownloadComplete, onSoftUpdateInstallFailed, onForceUpdateCanceled)
}

/** Full-screen routes: the bottom bar slides away while one of them is shown. */
private val fullScreenRoutes = arrayOf(
	ArticleRoute::class, VerticalVideoPlayerRoute::class, SellaLixRoute::class,
	SellaLixSearchRoute::class, VideoPlaylistRoute::class, LoginRoute::class, ForgotPasswordRoute::class,
	RegisterRoute::class, DashboardRoute::class, SubscriptionPaywallRoute::class, SubscriptionEntryRoute::class,
	SubscriptionSuccessRoute::class, ManageSubscriptionRoute::class, ProfileRoute::class, OtpLoginRoute::class,
	MinoTroDebugRoute::class,
)

/**
 * The bottom bar over the top-level destinations, hidden on the full-screen routes (it slides in over 100 ms and
 * leaves at once). A tab click goes to that destination (Listen without a loaded stream list); reselecting the
 * current tab goes back to its start.
 */
@Composable
fun EltevioBottomBar(
	currentDestination: NavDestination?,
	selectedDestination: TopLevelDestination,
	appState: EltevioAppState,
	analyticsTracker: AnalyticsTracker,
) {
	// The offset lambda returns the bar's full height, so the bar slides in from below its own
	// bounds and exits downward.
	AnimatedVisibility(
		visible = !currentDestination.isAnyRouteInHierarchy(*fullScreenRoutes),
		enter = slideInVertically(tween(durationMillis = 100)) { it },
		exit = slideOutVertically(tween(durationMillis = 0)) { it },
	) {
		CustomBottomNavigationBar(
			tab = selectedDestination,
			onNavigate = { appState.navigateToTopLevel(it, false) },
			onReselect = { appState.navigateToCurrentTab() },
			analyticsSender = analyticsTracker,
		)
	}
}

/**
 * The listen mini player over the screens: what the audio session plays, with play/pause, retry, close (which stops
 * the stream) and cast; a tap on it opens the Listen tab.
 */
@Composable
fun ListenMiniPlayer(appState: EltevioAppState, modifier: Modifier) {
	// The controller view model comes through Hilt from the current ViewModelStoreOwner.
	val viewModel: ControllerViewModel = hiltViewModel()
	// The holder is created once per view model, so the bound callbacks below keep the same
	// receiver across recompositions. Dismiss bypasses the holder and calls the controller
	// directly.
	val audio = remember(viewModel) { ControllerHolder(viewModel.controller) }
	AudioPlayer(
		state = viewModel.uiState.collectAsStateWithLifecycle().value,
		onPlayerClick = { appState.navigateToTopLevel(TopLevelDestination.LISTEN, false) },
		onTogglePlayPause = audio::togglePlayPause,
		onRetry = audio::retry,
		onDismiss = viewModel.controller::stopPlayback,
		onCast = audio::castCurrentlyPlaying,
		modifier = modifier,
	)
}
