/*
 * Builds the app's navigation graph and the NavController extensions that turn each screen's
 * events into routes. Screens report clicks as typed events or content items, and the extensions
 * below map these to route objects. Several of them drop the screen that asked, with popUpTo or
 * popBackStack, so that back skips it. Most screens read LocalScreenModifier, so the scaffold's
 * padding reaches them without an extra parameter.
 */
package app.ui3

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.eltevio.android.feature.community.navigation.CommunityNavMode
import com.eltevio.android.feature.community.navigation.CommunityRoute
import feature.community.model.CommunityMode
import feature.community.ui.CommunityScreen
import androidx.navigation.toRoute
import account.forgotpassword.ForgotPasswordScreen
import account.register.RegisterScreen
import app.article.ArticleScreen
import app.billing5.NavigateToSuccessScreen
import app.billing5.PaywallEvent
import app.billing5.SubscriptionPaywallScreen
import app.auth3.LoginScreen
import app.compose.singletons2.ListenScreen
import app.content2.Article
import app.content2.ContentItem
import app.content2.Listing
import app.content2.LiveTvItem
import app.content2.VerticalVideo
import app.content2.VideoPlaylist
import app.home.HomeScreen
import app.model.ContentType
import app.compose.lambda.SettingsScreen
import app.debug.DebugViewModel
import app.debug2.BeaconDebugScreen
import app.debug2.UiEventCollector
import app.debugnav.AmplitudeDebugAction
import app.debugnav.DashboardAction
import app.debugnav.DebugOption
import app.debugnav.MinoTroAction
import app.debugnav.NotificationChannelAction
import app.debugnav.SubscriptionEntryAction
import app.minotro.MinoTroScreen
import app.navigation4.DebugSettingsRoute
import app.deeplink.DeepLinkResolver
import app.ui.amplitude.AmplitudeDebugScreen
import app.notification.settings.NotificationChannelScreen
import androidx.compose.runtime.mutableStateOf
import app.login.LoginErrorClick
import app.login.LoginEvent
import app.login.LoginForgotPasswordClick
import app.login.LoginOtpClick
import app.login.LoginRegisterClick
import app.nav.navigateToListingDestination
import app.profile2.ProfileScreen
import app.serialization2.navigateToArticleDestination
import app.ui.dispatch.SellaLixViewModel
import app.ui.dispatch.SellaLixSearchScreen
import app.ui.dispatch.StringCallback
import app.ui.feed.WatchScreen
import app.tvprovider.TvProviderRecord
import app.shorts2.ShortsScreen
import app.ui.compose.LocalScreenModifier
import audioplayer.AudioPlaybackContext
import app.watch.WatchEvent
import app.watch.WatchSellaLixClick
import app.watch.WatchVideoClick
import feature.listing.ListingScreenWithViewModel
import dashboard.DashboardScreen
import subscription.success.SubscriptionSuccessScreen
import app.compose.ErrorMockScreen
import com.eltevio.android.feature.account.error.ErrorRoute
import com.eltevio.android.feature.account.forgotpassword.navigation.ForgotPasswordRoute
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.account.otplogin.navigation.OtpLoginRoute
import com.eltevio.android.feature.account.profile.navigation.ProfileRoute
import com.eltevio.android.feature.account.register.navigation.RegisterRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.listing.navigation.ListingRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource
import com.eltevio.android.feature.watch.navigation.WatchRoute
import com.eltevio.android.feature.connect.ama.navigation.amaListScreen
import com.eltevio.android.feature.connect.ama.navigation.AmaRoute
import com.eltevio.android.feature.connect.ama.navigation.amaScreen
import com.eltevio.android.feature.home.navigation.HomeRoute
import com.eltevio.android.feature.listen.navigation.ListenRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixSearchRoute
import com.eltevio.android.feature.shorts.navigation.ShortsRoute
import com.eltevio.android.feature.settings.navigation.SettingsRoute
import com.eltevio.android.feature.settings.navigation.AmplitudeDebugRoute
import com.eltevio.android.feature.settings.navigation.MinoTroDebugRoute
import com.eltevio.android.feature.settings.navigation.SettingsNotificationChannelRoute
import com.eltevio.android.feature.account.dashboard.navigation.DashboardRoute
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import listen.playback.ListenViewModel
import osslicenses.OssLicensesDetailsScreen
import osslicenses.OssLicensesMenuScreen
import osslicenses.OssLicensesViewModel
import otp.OtpLoginScreen
import subscription.entrypoint.SubscriptionEntryScreen
import subscription.manage.ManageSubscriptionScreen
import tvauth.ProvideAudioContext
import videoplaylist.VideoPlaylistScreen
import videoplaylist.navigateToVideoPlaylistDestination
import kotlinx.coroutines.launch

/**
 * The app's navigation graph, started at home. Each screen gets its view model from hiltViewModel() (the screens'
 * default) and the navigation callbacks of the app's route table. Destinations whose screens are not in the build yet
 * (home, watch, shorts, listen, settings, article, listing, video, providers, paywall, success, dashboard, community,
 * debug screens) are added here as they come in. The scaffold's padding reaches screens as LocalScreenModifier.
 */
@Composable
fun EltevioNavHost(navController: NavHostController, padding: PaddingValues, deepLinkUri: Uri?, onDeepLinkConsumed: () -> Unit) {
    // A link opened from outside is followed once the graph has a destination for it, then marked consumed.
    LaunchedEffect(deepLinkUri) {
        // A Uri the graph declares is navigated to directly. Otherwise the resolver's route is
        // used only when findNode finds it, so an unknown link leaves the current screen in place.
        if (deepLinkUri != null && navController.graph.hasDeepLink(deepLinkUri)) navController.navigate(deepLinkUri)
        else if (deepLinkUri != null) DeepLinkResolver(0).resolve(deepLinkUri)?.let { if (navController.graph.findNode(it) != null) navController.navigate(it) }
        // Called whenever a Uri was present, whether or not any navigation happened, so the caller
        // hears back even for a link that matched nothing.
        if (deepLinkUri != null) onDeepLinkConsumed()
    }
    // The padding is wrapped once as a Modifier here; a screen handed a plain Modifier instead
    // (the vertical video player below) gets no scaffold padding.
    CompositionLocalProvider(LocalScreenModifier provides Modifier.padding(padding)) {
        // Routes are typed objects: each composable<T> entry matches by type, and its arguments
        // are read back with toRoute.
        NavHost(navController = navController, startDestination = HomeRoute) {
            // Home clicks arrive as content items and go to navigateToHomeDestination below.
            composable<HomeRoute> { HomeScreen(LocalScreenModifier.current, navigationHandler = navController::navigateToHomeDestination) }
            composable<LoginRoute> {
                // Register, one-time-code and forgot-password links arrive as LoginEvent and go
                // through navigateToLoginDestination; both back and settings just pop this screen.
                LoginScreen(
                    navigation = navController::navigateToLoginDestination,
                    onBack = { navController.popBackStack() },
                    onSettings = { navController.popBackStack() },
                )
            }
            composable<RegisterRoute> {
                // On success, popToLogin removes both the register screen and the login under it.
                RegisterScreen(onAccountBack = { navController.popBackStack() }, onRegisterSuccess = navController::popToLogin)
            }
            composable<ForgotPasswordRoute> { ForgotPasswordScreen(action = { navController.popBackStack() }) }
            composable<OtpLoginRoute> {
                // The same exit as registration: success pops through the login route.
                OtpLoginScreen(onBack = { navController.popBackStack() }, onSuccess = navController::popToLogin)
            }
            composable<ProfileRoute> {
                // Logout and success both just pop the profile; upgrade pushes the subscription
                // entry on top of it.
                ProfileScreen(
                    onLogout = { navController.popBackStack() },
                    onSuccess = { navController.popBackStack() },
                    onUpgradeClick = { navController.navigate(SubscriptionEntryRoute) },
                )
            }
            composable<SubscriptionEntryRoute> {
                // The entry screen's choice replaces the entry itself on the back stack; see
                // navigateToSubscriptionEntryDestination.
                SubscriptionEntryScreen(onStateChange = navController::navigateToSubscriptionEntryDestination)
            }
            composable<SubscriptionPaywallRoute> {
                SubscriptionPaywallScreen(
                    navigationHandler = navController::navigateToSubscriptionPaywallDestination,
                    settingsInvoker = { navController.popBackStack() },
                )
            }
            composable<DashboardRoute> {
                DashboardScreen(
                    onProfileClick = { navController.navigate(ProfileRoute) },
                    onSignInClick = { navController.navigate(LoginRoute) },
                    onBack = { navController.popBackStack() },
                )
            }
            composable<SubscriptionSuccessRoute> {
                // The purchased tier is read from this entry's typed route arguments.
                SubscriptionSuccessScreen(LocalScreenModifier.current, it.toRoute<SubscriptionSuccessRoute>().tier, onClose = { navController.popBackStack() })
            }
            // The error mock closes by popping itself.
            composable<ErrorRoute> { ErrorMockScreen { navController.popBackStack() } }
            composable<ManageSubscriptionRoute> { ManageSubscriptionScreen(actionInvoker = { navController.popBackStack() }) }
            composable<ListenRoute> {
                // The screen plays through the audio session that its view model's holder connects to.
                val audio = hiltViewModel<ListenViewModel>().playbackSessionHolder
                // collectAsState reads the controller's UI state, so the AudioPlaybackContext is
                // rebuilt with each new state and ListenScreen recomposes with it.
                ProvideAudioContext(AudioPlaybackContext(audio, audio.controller.uiState.collectAsState().value)) {
                    ListenScreen(LocalScreenModifier.current)
                }
            }
            composable<WatchRoute> {
                WatchScreen(LocalScreenModifier.current, navigationEventHandler = navController::navigateToWatchDestination)
            }
            composable<ShortsRoute> {
                // The shorts tab sends its own navigation requests straight to navigate; its third
                // argument is false here and true in the full-screen player below.
                ShortsScreen(LocalScreenModifier.current, { navController.navigate(it) }, false, { navController.popBackStack() })
            }
            composable<VerticalVideoPlayerRoute> {
                // Unlike the tab, the player gets a plain Modifier and so no scaffold padding.
                ShortsScreen(Modifier, { navController.navigate(it) }, true, { navController.popBackStack() })
            }
            composable<SettingsRoute> {
                SettingsScreen(modifier = LocalScreenModifier.current, onEvent = navController::navigateToSettingsDestination)
            }
            composable<DebugSettingsRoute> {
                // The screen's debug options open their screens through the view model's events.
                val viewModel: DebugViewModel = hiltViewModel()
                // remember keeps this one state object across recompositions of the entry, and the
                // same object is passed in all three slots below.
                val shown = remember { mutableStateOf(false) }
                // Keyed on the view model, so the collector starts once per view model and is
                // cancelled when the entry leaves composition.
                LaunchedEffect(viewModel) { UiEventCollector(viewModel, navController::navigateToDebugOption, shown, shown, shown) }
                BeaconDebugScreen(LocalScreenModifier.current, viewModel)
            }
            composable<SettingsNotificationChannelRoute> {
                NotificationChannelScreen(LocalScreenModifier.current, { navController.popBackStack() })
            }
            composable<MinoTroDebugRoute> { MinoTroScreen({ navController.popBackStack() }) }
            composable<AmplitudeDebugRoute> { AmplitudeDebugScreen(LocalScreenModifier.current, { navController.popBackStack() }) }
            composable<OssLicensesMenuRoute> {
                val licenses = hiltViewModel<OssLicensesViewModel>().ossLicensesRepository
                // remember(licenses) loads the list once per repository instance, not on every
                // recomposition.
                OssLicensesMenuScreen(
                    remember(licenses) { licenses.loadLicenses() },
                    LocalScreenModifier.current,
                    onItemClick = { navController.navigate(OssLicensesDetailsRoute(it)) },
                    onBack = { navController.popBackStack() },
                )
            }
            composable<OssLicensesDetailsRoute> {
                // The licence id comes from the typed route kept in the view model's saved state.
                val viewModel = hiltViewModel<OssLicensesViewModel>()
                val id = viewModel.savedStateHandle.toRoute<OssLicensesDetailsRoute>().id
                // find returns null when no licence has this id, and the details screen then gets
                // null.
                val license = remember(id) { viewModel.ossLicensesRepository.loadLicenses().find { it.id == id } }
                OssLicensesDetailsScreen(license, { navController.popBackStack() }, LocalScreenModifier.current)
            }
            composable<ArticleRoute> {
                ArticleScreen(LocalScreenModifier.current, { navController.navigateUp() }, navController::navigateToArticleDestination)
            }
            // The community sheet (comments or live chat) as a dialog over the screen it was opened from: not held to the
            // platform's width, drawn behind the system bars, its window transparent and undimmed. Closing the sheet goes
            // back; its sign-in prompt's confirm opens the login.
            dialog<CommunityRoute>(dialogProperties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) { entry ->
                val window = (LocalView.current.parent as? DialogWindowProvider)?.window
                // If the view's parent is not a dialog window, the window is left untouched. These
                // calls run on every composition of the entry, not only once.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                    window.clearFlags(2)
                    // With the dim amount at zero, the screen under the sheet stays at full
                    // brightness.
                    window.setDimAmount(0.0f)
                }
                val route = entry.toRoute<CommunityRoute>()
                // Any mode other than COMMENTS becomes LIVE_CHAT.
                CommunityScreen(
                    if (route.mode == CommunityNavMode.COMMENTS) CommunityMode.COMMENTS else CommunityMode.LIVE_CHAT,
                    route.containerId,
                    route.title,
                    navAction = { navController.navigate(LoginRoute) },
                    settingsInvoker = { navController.popBackStack() },
                )
            }
            composable<ListingRoute> {
                // Like the article, the listing goes back with navigateUp, where most other
                // screens pop.
                ListingScreenWithViewModel({ navController.navigateUp() }, navController::navigateToListingDestination)
            }
            composable<VideoPlaylistRoute> {
                VideoPlaylistScreen({ navController.popBackStack() }, navController::navigateToVideoPlaylistDestination, LocalScreenModifier.current)
            }
            // A list item opens AmaRoute with the item's id; the trailing lambda does nothing.
            amaListScreen({ navController.navigate(AmaRoute(it.id)) }) {}
            amaScreen { navController.popBackStack() }
            composable<SellaLixSearchRoute> {
                val viewModel: SellaLixViewModel = hiltViewModel()
                // The context is taken during composition so the page-opening lambda below can
                // start the browser; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context
                // that is not an Activity.
                val context = LocalContext.current
                // A provider's sign-in page (its url, or the provider with the page as authUrl) opens in the browser.
                val openPage: (Any?) -> Unit = { page ->
                    val url = page as? String ?: (page as TvProviderRecord).authUrl
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                // The same view model goes to the screen and to the click handler, so both see one
                // mvpds list. The sign-in is launched in viewModelScope, so it keeps running after
                // this entry leaves composition, until the view model is cleared. The same page
                // opener serves as both the completion and the failure callback, and the start
                // callback does nothing. Sign-in and retry both just pop the search.
                SellaLixSearchScreen(
                    modifier = LocalScreenModifier.current,
                    actionInvoker = { navController.popBackStack() },
                    onQueryChange = StringCallback(0, viewModel),
                    onProviderClick = { name ->
                        // A result is picked by its name; the provider's sign-in then runs, and back returns once it is done.
                        viewModel.mvpds.firstOrNull { it.displayName.equals(name, ignoreCase = true) }?.let { provider ->
                            viewModel.viewModelScope.launch { viewModel.authenticateMvpd(provider, {}, openPage, openPage, { navController.popBackStack() }) }
                        }
                    },
                    onSignIn = { navController.popBackStack() },
                    onRetry = { navController.popBackStack() },
                    viewModel = viewModel,
                )
            }
        }
    }
}

/** Where the login screen asks to go. */
fun NavController.navigateToLoginDestination(event: LoginEvent) {
    // Each login event maps to one route, pushed on top of the login so that back returns to it.
    when (event) {
        LoginRegisterClick -> navigate(RegisterRoute)
        LoginOtpClick -> navigate(OtpLoginRoute)
        LoginForgotPasswordClick -> navigate(ForgotPasswordRoute)
        LoginErrorClick -> navigate(ErrorRoute)
    }
}

/** After a sign-up or code sign-in the user leaves the login too, as after a password sign-in (its own close was sent while it was covered). */
fun NavController.popToLogin() {
    // Removes every entry above the login and the login itself. When no LoginRoute is on the
    // stack, popBackStack returns false and the stack stays as it is.
    popBackStack(LoginRoute, inclusive = true)
}

/** The subscription entry hands on to the paywall or the manage screen and leaves the back stack. */
fun NavController.navigateToSubscriptionEntryDestination(destination: Any) {
    // Example: with Home, Profile, SubscriptionEntry on the stack, navigating to the paywall
    // leaves Home, Profile, Paywall, so back from the paywall skips the entry.
    navigate(destination) { popUpTo<SubscriptionEntryRoute> { inclusive = true } }
}

/**
 * After a verified purchase the paywall gives way to the success screen; a subscribed user leaves the paywall (once it
 * has given way, the purchase's own subscription leaves the success screen standing).
 */
fun NavController.navigateToSubscriptionPaywallDestination(event: PaywallEvent) {
    // Success replaces the paywall with the success route, carrying event.tier; any other event
    // pops up to and including the paywall.
    when (event) {
        is NavigateToSuccessScreen -> navigate(SubscriptionSuccessRoute(event.tier)) { popUpTo<SubscriptionPaywallRoute> { inclusive = true } }
        else -> popBackStack<SubscriptionPaywallRoute>(inclusive = true)
    }
}

/** Where a home click goes: the article, the listing, the video playlist, the vertical video player or watch. */
fun NavController.navigateToHomeDestination(item: ContentItem) {
    // For an Article, a null author is sent as "" and the last argument is "selritia" for live
    // blogs and "article" otherwise. A playlist's source is STORYLINE_VIDEO or HOME, depending on
    // its flag. A vertical video passes null as its third argument.
    when (item) {
        is Article -> navigate(
            ArticleRoute(item.id, item.title, item.url, item.author.orEmpty(), if (item.contentType == ContentType.LIVE_BLOG) "selritia" else "article"),
        )
        is Listing -> navigate(ListingRoute(item.id, item.displayName))
        is VideoPlaylist -> navigate(
            VideoPlaylistRoute(
                item.playListId, item.selectedVideoId,
                source = if (item.isStorylineVideo) VideoPlaylistSource.STORYLINE_VIDEO else VideoPlaylistSource.HOME,
            ),
        )
        is VerticalVideo -> navigate(VerticalVideoPlayerRoute(item.selectedVideoId, item.videoIds, null))
        // Live TV opens the watch tab, not a player route.
        LiveTvItem -> navigate(WatchRoute)
    }
}

/** Where the watch screen asks to go: the TV-provider search, or a video in its rail's playlist. */
fun NavController.navigateToWatchDestination(event: WatchEvent) {
    // Videos from the watch screen open the playlist with the source WATCH, not HOME.
    when (event) {
        WatchSellaLixClick -> navigate(SellaLixSearchRoute)
        is WatchVideoClick -> navigate(VideoPlaylistRoute(event.playlistId, event.contentId, source = VideoPlaylistSource.WATCH))
    }
}

/** A settings row's route: followed when the graph has that destination. */
fun NavController.navigateToSettingsDestination(route: String) {
    // Routes arrive as plain strings; one with no matching node is dropped here, since navigate
    // would throw IllegalArgumentException for it.
    if (graph.findNode(route) != null) navigate(route)
}

/** The screen a debug option opens. */
fun NavController.navigateToDebugOption(option: DebugOption) {
    // One route for each debug option, pushed over the debug screen.
    when (option) {
        MinoTroAction -> navigate(MinoTroDebugRoute)
        DashboardAction -> navigate(DashboardRoute)
        SubscriptionEntryAction -> navigate(SubscriptionEntryRoute)
        NotificationChannelAction -> navigate(SettingsNotificationChannelRoute)
        AmplitudeDebugAction -> navigate(AmplitudeDebugRoute)
    }
}
