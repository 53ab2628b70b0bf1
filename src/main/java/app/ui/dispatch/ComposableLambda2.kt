/*
 * Turns one two-argument function object into one of thirty behaviours chosen by kind. Kinds 0
 * through 28 each select a branch, and every other value falls through to the comment-button icon.
 * target is the single captured value, and each branch casts it to the type it needs. Most
 * branches are composable content: compose passes invoke's two arguments on as the Composer and
 * the change flags. The other branches treat the two arguments as plain values. Each caller must
 * pass the argument types its kind expects, because a mismatched cast throws ClassCastException at
 * runtime.
 */
package app.ui.dispatch

import analytics.LocalAnalyticsSender
import android.app.Activity
import android.graphics.RectF
import android.support.v4.media.session.SignOutHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.SinglePaneScene
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import api.ApiRequest
import api.Environment
import auth.AuthManager
import catalog.DesignProject
import com.eltevio.android.MainActivity
import com.eltevio.android.feature.shorts.navigation.ShortsRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel
import decorator.NavigationScene
import decorator.TopBarScene
import design.Palette
import design.navigationIconInset
import dialogs.InitializationErrorScreen
import endpoints.AuthEndpoint
import io.ktor.http.URLBuilder
import licenses.LicensesNavigator
import app.auth3.LoginUiState
import main.AppViewModel
import modifiers.hiddenIf
import navigation.BackNavigator
import onboarding.OnboardingProgress
import onboarding.OnboardingProgressBar
import onboarding2.OnboardingProgressScene
import paths.pathSegments
import pip.LocalPipMode
import playercontrols.CommentButtonState
import root.MainScreen
import routes.isAnyRoute
import settings.SettingsTopBar
import systembars.ConfigureSystemBars
import systemui.rememberSystemBarsController
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme
import togglegroups.ToggleGroup
import topbar.BackButton
import topbar.TopBarTitle
import ui.AppInitializer
import ui.rememberAppState
import urls.appendPathSegment
import videoplaylist.VideoPlaylistContent
import videoplaylist.VideoPlaylistLayout
import videoplaylist.VideoPlaylistUiState
import java.util.HashMap

/**
 * Both constructor values are fixed for the life of the instance, so a given object always runs
 * the same branch with the same captured target.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
class ComposableLambda2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /** Runs [content] with the composer and change flags that [invoke] receives. */
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Any?, changed: Any?, content: @Composable () -> Unit): Unit {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }

    /**
     * Used by kind 19; like every compose-based helper it returns Unit, which invoke passes back
     * as Any?.
     */
    private fun projectHeaderTitle(p1: Any?, p2: Any?): Any? = compose(p1, p2) {
        Text((target as DesignProject).name)
    }

    /**
     * Used by kind 23. It returns whatever TVEViewModel.g returns, and p2 may be null.
     */
    private fun onTveSignIn(p1: Any?, p2: Any?): Any? {
        return TVEViewModel.g(target as TVEViewModel, p1 as Boolean, p2 as SignInTokenResponse?)
    }

    /**
     * Used by kind 24; writes the measured height of the wrapping box into the shared
     * MutableIntState each time the box is positioned.
     */
    private fun playerSheetHandle(p1: Any?, p2: Any?): Any? = compose(p1, p2) {
        val heightState = target as MutableIntState
        // Remembering the callback keeps one lambda instance across recompositions, so the
        // modifier below stays equal between passes.
        val onPositioned = remember {
            { coordinates: LayoutCoordinates -> heightState.intValue = coordinates.size.height }
        }
        // The box wraps the padded image, so the recorded height includes the top medium spacing
        // as well as the image.
        Box(Modifier.onGloballyPositioned(onPositioned)) {
            Image(
                painterResource(2131231265),
                null,
                Modifier.padding(top = BeaconTheme.spacing.medium),
            )
        }
    }

    /**
     * Used by kind 25; back navigation goes through the BackNavigator captured in target.
     */
    private fun notificationChannelsTopBar(p1: Any?, p2: Any?): Any? = compose(p1, p2) {
        SettingsTopBar(stringResource(2131951946), navigator = target as BackNavigator)
    }

    /**
     * Used by kind 26; identical in shape to the previous helper but navigates through a
     * LicensesNavigator.
     */
    private fun ossLicensesTopBar(p1: Any?, p2: Any?): Any? = compose(p1, p2) {
        SettingsTopBar(stringResource(2131952699), navigator = target as LicensesNavigator)
    }

    /**
     * Used by kind 27. The icon fills its parent less 2 dp on each side, and its null description
     * marks it as decorative for accessibility.
     */
    private fun castButtonIcon(p1: Any?, p2: Any?): Any? = compose(p1, p2) {
        Icon(
            target as Painter,
            null,
            Modifier.fillMaxSize().padding(2.dp),
        )
    }

    /**
     * Used by kind 28. It draws nothing when target is null.
     */
    private fun topAppBarNavigationIcon(p1: Any?, p2: Any?): Any? = compose(p1, p2) {
        @Suppress("UNCHECKED_CAST")
        val navigationIcon = target as (@Composable () -> Unit)?
        if (navigationIcon != null) {
            // Padding is applied before the offset, so the net horizontal shift is the inset minus
            // 18 dp; with a 16 dp inset the icon would start 2 dp left of the edge.
            Box(
                Modifier
                    .padding(start = navigationIconInset())
                    .offset(x = (-18).dp),
            ) {
                navigationIcon()
            }
        }
    }

    /**
     * Composable branches and kinds 2, 5, 9 and 20 return Unit. Kind 12 returns a new
     * MutableState, and kinds 21 to 23 return their delegate's result unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Kind 0: back button tinted with the palette's back icon colour.
            0 -> compose(p1, p2) {
                BackButton(target as BackNavigator, Palette.backIconTint)
            }
            // Kind 1: renders the scene's single entry.
            1 -> compose(p1, p2) {
                (target as SinglePaneScene<*>).entry.Content()
            }
            // Kind 2 logs out only when p2 is exactly true. False or null leave the session alone,
            // and p1 is ignored.
            2 -> {
                if (p2 as Boolean? == true) {
                    (target as SignOutHandler).authManager.logoutUser()
                }
                Unit
            }
            // Kind 3: renders the navigation entry's content directly.
            3 -> compose(p1, p2) {
                (target as NavEntry<*>).content()
            }
            // Kind 4: close icon whose tint comes from the captured theme colours, with the
            // platform cancel string as its description.
            4 -> compose(p1, p2) {
                Icon(
                    painterResource(2131231319),
                    stringResource(android.R.string.cancel),
                    tint = (target as BeaconColors).iconColor,
                )
            }
            // Kind 5 sets the builder's protocol and host from the request's environment. It then
            // appends the sign-in path segments for the request's API version in order, without
            // clearing any segments already present.
            5 -> {
                val builder = p1 as URLBuilder
                val request = target as ApiRequest
                val hostInfo = Environment.hostFor(request.environment)
                builder.protocol = hostInfo.protocol
                builder.host = hostInfo.host
                for (segment in AuthEndpoint.SIGN_IN.pathSegments(request.apiVersion)) {
                    builder.appendPathSegment(segment)
                }
                Unit
            }
            // Kind 6: onboarding scene with a progress bar laid over its content.
            6 -> compose(p1, p2) {
                val scene = target as OnboardingProgressScene
                // A missing key and a null value both give null, which hides the bar.
                val progress = scene.entry.metadata["ProgressMetadataKey"] as OnboardingProgress?
                Box(Modifier.fillMaxSize()) {
                    // zIndex 1 keeps the bar column drawn above the content box, which is declared
                    // later and would otherwise paint on top.
                    Column(Modifier.fillMaxWidth().zIndex(1f)) {
                        // A slide offset of minus the full height makes the bar enter from above
                        // and leave upward.
                        AnimatedVisibility(
                            visible = progress != null,
                            enter = slideInVertically { -it } + fadeIn(),
                            exit = slideOutVertically { -it } + fadeOut(),
                        ) {
                            // progress is nullable here because the bar keeps composing during its
                            // exit animation after the metadata has gone.
                            OnboardingProgressBar(progress, scene)
                        }
                    }
                    Box(Modifier.fillMaxSize(1f)) {
                        scene.entry.content()
                    }
                }
            }
            // Kind 7: title text inset by the playlist layout's content padding.
            7 -> compose(p1, p2) {
                Text(
                    stringResource(2131952565),
                    Modifier.padding((target as VideoPlaylistLayout).contentPadding),
                    color = Palette.titleText,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Kind 8: renders the playlist from the captured UI state.
            8 -> compose(p1, p2) {
                VideoPlaylistContent(target as VideoPlaylistUiState)
            }
            // Kind 9 writes, under key p1, the XOR of selected with each member's current value,
            // where a missing value counts as false. For example, if selected is true and a member
            // holds true, that member becomes false. If selected is false, every value stays the
            // same, but update is still called.
            9 -> {
                val selected = p2 as Boolean
                for (member in (target as ToggleGroup).members) {
                    val value = selected != (member.store.values[p1] == true)
                    member.store.update(p1, value)
                }
                Unit
            }
            // Kind 10: app root. System bars are configured before app state is built.
            10 -> compose(p1, p2) {
                ConfigureSystemBars(rememberSystemBarsController())
                val activity = target as MainActivity
                val initializer = activity.appInitializer
                val coroutineScope = rememberCoroutineScope()
                val navController = rememberNavController()
                val viewModel: AppViewModel = hiltViewModel()
                // The navigation controller, coroutine scope, initializer and view model all feed
                // one remembered app state.
                val appState = rememberAppState(navController, coroutineScope, initializer, viewModel)
                val destination = appState.currentDestination
                // True when the current destination matches either of the two short-video routes.
                val isShortsRoute = destination.isAnyRoute(ShortsRoute::class, VerticalVideoPlayerRoute::class)
                // Descendants read the analytics sender and the current picture-in-picture state
                // through these locals.
                CompositionLocalProvider(
                    LocalAnalyticsSender provides activity.analyticsSender,
                    LocalPipMode provides activity.pipCoordinator.pipState.value,
                ) {
                    MainScreen(activity, appState, isShortsRoute)
                }
            }
            // Kind 11: reading the State's value during composition re-runs this title whenever
            // the login state changes.
            11 -> compose(p1, p2) {
                val uiState = (target as State<*>).value as LoginUiState
                // The first string is used when a provider is set, and the second when it is null.
                TopBarTitle(stringResource(if (uiState.provider != null) 2131953102 else 2131952836))
            }
            // Kind 12 saves a MutableState by saving its inner value with the captured saver. It
            // then wraps the result in a new state with the same mutation policy.
            12 -> {
                val scope = p1 as SaverScope
                val state = p2 as MutableState<*>
                // Any non-snapshot implementation fails with IllegalArgumentException, because the
                // policy read below exists only on SnapshotMutableState.
                require(state is SnapshotMutableState<*>) {
                    "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()"
                }
                @Suppress("UNCHECKED_CAST")
                val saver = target as Saver<Any?, Any>
                val saved = with(saver) { scope.save(state.value) }
                @Suppress("UNCHECKED_CAST")
                mutableStateOf(saved, state.policy as SnapshotMutationPolicy<Any?>)
            }
            // Kind 13: error screen whose action calls retry on the captured initializer.
            13 -> compose(p1, p2) {
                val initializer = target as AppInitializer
                InitializationErrorScreen({ initializer.retry() })
            }
            // Kind 14: shows snackbars queued on the captured host state.
            14 -> compose(p1, p2) {
                SnackbarHost(target as SnackbarHostState)
            }
            // Kind 15: text button that finishes the activity. Because clickable comes before
            // padding, the touch area includes the 16 by 10 dp padding.
            15 -> compose(p1, p2) {
                val activity = target as Activity
                Text(
                    stringResource(2131952408),
                    Modifier
                        .clickable(role = Role.Button) { activity.finish() }
                        .clip(RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }
            // Kind 16: scene content above a navigation bar that animates with the scene.
            16 -> compose(p1, p2) {
                val animatedScope = LocalNavAnimatedContentScope.current
                // This is true only while the transition targets Visible, so it becomes false as
                // soon as an exit starts.
                val isVisible = animatedScope.transition.targetState == EnterExitState.Visible
                val scene = target as NavigationScene
                // Keeps the navigation bar while the scene leaves if the scene asks for it.
                val keepOnExit = animatedScope.transition.targetState == EnterExitState.PostExit &&
                    scene.keepNavigationBarOnExit()
                val sharedScope = scene.sharedTransitionScope
                Column(Modifier.fillMaxSize()) {
                    val entry = scene.entry
                    // Weight 1 gives the entry all the height the navigation bar leaves free.
                    Box(Modifier.weight(1f)) {
                        entry.content()
                    }
                    // The bar slides in and out by its full height from below. It is hidden when
                    // not visible and shared under the "navbar" key so scenes using that key hand
                    // it over.
                    val navigationBarModifier = with(sharedScope) {
                        with(animatedScope) {
                            Modifier.animateEnterExit(
                                enter = slideInVertically { it },
                                exit = slideOutVertically { it },
                            )
                        }
                            .hiddenIf(!isVisible)
                            .sharedElement(sharedScope.rememberSharedContentState("navbar"), animatedScope)
                    }
                    Box(navigationBarModifier) {
                        // During an exit the bar's content stays composed only if the scene asked
                        // to keep it.
                        if (isVisible || keepOnExit) {
                            scene.navigationBar(entry.metadata["TopLevelKey"])
                        }
                    }
                }
            }
            // Kind 17: entry with a top bar configured entirely from entry metadata.
            17 -> compose(p1, p2) {
                val scene = target as TopBarScene
                val overlap = scene.entry.metadata["Overlap"] == true
                val entry = scene.entry
                val navKey = entry.metadata["NavKey"]
                val topLevelKey = entry.metadata["TopLevelKey"]
                val greetingsVisible = entry.metadata["TopBarGreetingsVisibleMetadataKey"] == true
                @Suppress("UNCHECKED_CAST")
                val colorProvider = entry.metadata["TopBarContentColorMetadataKey"] as (@Composable () -> Color)?
                val providedColor = colorProvider?.invoke()
                // Without a colour provider, or when it yields null, the dark theme's content
                // colour is used.
                val contentColor = providedColor ?: BeaconTheme.darkTheme.contentColor
                var topBarColor = contentColor
                // Overlap keeps the content colour's RGB but sets alpha to 0, making the bar
                // background fully transparent.
                if (overlap) {
                    topBarColor = topBarColor.copy(alpha = 0f)
                }
                // Remembered so the bar's collapse offset survives recomposition.
                val appBarState = rememberTopAppBarState()
                @Suppress("UNCHECKED_CAST")
                val behaviorFactory = entry.metadata["ScrollBehaviorMetadataKey"]
                    as (@Composable (TopAppBarState) -> TopAppBarScrollBehavior?)?
                val scrollBehavior = behaviorFactory?.invoke(appBarState)
                    ?: TopAppBarDefaults.exitUntilCollapsedScrollBehavior(appBarState)
                // In overlap mode the content is drawn first and the bar second, so the bar sits
                // on top. Title and icon keep the opaque content colour while the bar background
                // is transparent, and no nested scroll connection is attached in this branch.
                if (overlap) {
                    Box(Modifier.fillMaxSize()) {
                        entry.content()
                        scene.TopBar(
                            null,
                            { scene.Title(contentColor, greetingsVisible) },
                            { scene.NavigationIcon(contentColor, topLevelKey, navKey) },
                            topBarColor,
                            scrollBehavior,
                        )
                    }
                } else {
                    // The nested scroll connection lets scrolling inside the content drive the
                    // bar's collapse.
                    Column(Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection)) {
                        scene.TopBar(
                            null,
                            { scene.Title(topBarColor, greetingsVisible) },
                            { scene.NavigationIcon(topBarColor, topLevelKey, navKey) },
                            topBarColor,
                            scrollBehavior,
                        )
                        entry.content()
                    }
                }
            }
            // Kind 18: another settings top bar with its own title string.
            18 -> compose(p1, p2) {
                SettingsTopBar(stringResource(2131951970), navigator = target as BackNavigator)
            }
            19 -> projectHeaderTitle(p1, p2)
            // Kind 20 forwards an event name, which may be null, and a metadata map to the auth
            // manager.
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val metadata = p1 as HashMap<String, Any?>
                (target as AuthManager).trackEvent(p2 as String?, metadata)
                Unit
            }
            // Kind 21 returns SnapshotStateObserver.b's result for the changed set and snapshot.
            21 -> SnapshotStateObserver.b(target as SnapshotStateObserver, p1 as Set<*>, p2 as Snapshot)
            // Kind 22 returns AndroidParagraph.a's result for the strategy and the two rectangles.
            22 -> AndroidParagraph.a(target as TextInclusionStrategy, p1 as RectF, p2 as RectF)
            23 -> onTveSignIn(p1, p2)
            24 -> playerSheetHandle(p1, p2)
            25 -> notificationChannelsTopBar(p1, p2)
            26 -> ossLicensesTopBar(p1, p2)
            27 -> castButtonIcon(p1, p2)
            28 -> topAppBarNavigationIcon(p1, p2)
            else -> compose(p1, p2) {
                val state = target as CommentButtonState
                Icon(painterResource(state.iconRes), null, tint = state.tint)
            }
        }
    }
}
