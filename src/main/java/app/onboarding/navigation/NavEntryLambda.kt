/*
 * Collects many small functions behind one class, with caseIndex choosing which one invoke runs.
 * The branches fall into a few groups: builders of navigation entry metadata maps keyed by route
 * type, animated content transitions, Int negation used as slide offsets, a no-op String consumer
 * and a semantics setter. Some transition branches construct further NavEntryLambda instances as
 * their offset functions, so those case numbers must keep their negating behaviour. Each branch
 * casts its argument first, so a mismatched argument throws ClassCastException.
 */
package app.onboarding.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.window.DialogProperties
import app.navigation.NavEntryBuilder
import app.navigation4.AmasNavKey
import app.navigation4.MsNowShows
import app.navigation4.PodCastsNavKey
import app.navigation4.ThemeColorProvider
import app.navigation4.ShortsNavKey
import app.navigation4.Header1NavKey
import app.navigation4.WatchTabRoute
import app.navigation4.AppLoadingRoute
import app.navigation4.BreatheRoute
import app.navigation4.ConnectRoute
import app.navigation4.ExploreRoute
import app.navigation4.ForYouRoute
import app.navigation4.ForceUpdateRoute
import app.navigation4.InitializationErrorRoute
import app.navigation4.KillSwitch
import app.ui3.NavGraphLambdaDispatcher
import app.topbar.TopBarContentColorKey
import app.topbar.TopBarKey
import app.topbar.TopBarFlagKey
import app.topbar.TopBarScrollBehaviorKey
import app.ui.header2.HeaderTransitions
import app.onetrust.consent.OtPropertyMerger
import animation.transitions.AppUtils
import navigation.NavEntryKey
import navigation.NavFlagKey
import compose.DialogPropertiesKey

/**
 * No state besides caseIndex; indices 0 to 28 are listed and any other value falls to the else
 * branch.
 */
class NavEntryLambda(private val caseIndex: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when(caseIndex) {
            0 -> {
                val p0 = p1 as CardRotationBlock
                // The CardRotationBlock is only cast. The map comes from OtPropertyMerger defaults
                // applied first, then registerProfileTypes on the same builder.
                val builder = NavEntryBuilder(0)
                OtPropertyMerger.applyDefaults(builder)
                registerProfileTypes(builder)
                builder.map
            }

            1 -> {
                // Accepts a String and ignores it, acting as a no-op callback.
                val it = p1 as String
                Unit
            }

            // Cases 2, 5, 8, 9 and 10 each negate the Int they receive. As a slide offset, a full
            // width of 1080 becomes -1080, placing content one width to the left of its slot.
            2 -> {
                -(p1 as Int)
            }

            3 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Enter and exit run at the same time with default specs, producing a crossfade.
                fadeIn().togetherWith(fadeOut())
            }

            4 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Incoming content starts one width to the left via case 2, while the exit offset
                // comes from NavGraphLambdaDispatcher(17).
                slideInHorizontally(
                    initialOffsetX = NavEntryLambda(2) as (Int) -> Int
                ).togetherWith(
                    slideOutHorizontally(
                        targetOffsetX = NavGraphLambdaDispatcher(17) as (Int) -> Int
                    )
                )
            }

            5 -> {
                -(p1 as Int)
            }

            6 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Mirror of case 4: the entry offset comes from NavGraphLambdaDispatcher(17), and
                // outgoing content ends one width to the left via case 9.
                slideInHorizontally(
                    initialOffsetX = NavGraphLambdaDispatcher(17) as (Int) -> Int
                ).togetherWith(
                    slideOutHorizontally(
                        targetOffsetX = NavEntryLambda(9) as (Int) -> Int
                    )
                )
            }

            7 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Same as case 4, using case 5 for the negated entry offset.
                slideInHorizontally(
                    initialOffsetX = NavEntryLambda(5) as (Int) -> Int
                ).togetherWith(
                    slideOutHorizontally(
                        targetOffsetX = NavGraphLambdaDispatcher(17) as (Int) -> Int
                    )
                )
            }

            8 -> {
                -(p1 as Int)
            }

            9 -> {
                -(p1 as Int)
            }

            10 -> {
                -(p1 as Int)
            }

            11 -> {
                val navKey = p1 as AmasNavKey
                // LinkedHashMap keeps insertion order: NavKey first, then TopLevelKey only when
                // topLevelNavKey is non-null. Cases 12, 27 and 28 build the same shape for their
                // own key types.
                LinkedHashMap<String, Any>().apply {
                    put("NavKey", navKey)
                    val topLevelKey = navKey.topLevelNavKey
                    if(topLevelKey != null) {
                        put("TopLevelKey", topLevelKey)
                    }
                }
            }

            12 -> {
                val navKey = p1 as Header1NavKey
                LinkedHashMap<String, Any>().apply {
                    put("NavKey", navKey)
                    val topLevelKey = navKey.topLevelNavKey
                    if(topLevelKey != null) {
                        put("TopLevelKey", topLevelKey)
                    }
                }
            }

            13 -> {
                val route = p1 as AppLoadingRoute
                LinkedHashMap<String, Any>().apply {
                    // The route is only cast; the map always holds just the dark-theme flag set to
                    // true.
                    put("DarkThemeMetadataKey", true)
                }
            }

            14 -> {
                val route = p1 as InitializationErrorRoute
                val map = LinkedHashMap<String, Any>()
                // Back presses and outside taps both leave the dialog open. Cases 15 and 16
                // produce the same map for their routes, stored under the string form of
                // DialogPropertiesKey.
                val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                // The dialog properties go into the returned map.
                map.put(DialogPropertiesKey.toString(), properties)
                map
            }

            15 -> {
                val route = p1 as KillSwitch
                val map = LinkedHashMap<String, Any>()
                val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                // The dialog properties go into the returned map.
                map.put(DialogPropertiesKey.toString(), properties)
                map
            }

            16 -> {
                val route = p1 as ForceUpdateRoute
                val map = LinkedHashMap<String, Any>()
                val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                // The dialog properties go into the returned map.
                map.put(DialogPropertiesKey.toString(), properties)
                map
            }

            17 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // New content fades in while the old content is kept until all transitions finish,
                // so it does not vanish before the fade-in ends.
                fadeIn().togetherWith(
                    with(scope) { ExitTransition.KeepUntilTransitionsFinished }
                )
            }

            18 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Incoming content appears at once while outgoing content fades out.
                EnterTransition.None.togetherWith(fadeOut())
            }

            19 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Cases 19 and 20 ignore the scope and return the stored HeaderTransitions values
                // as they are.
                HeaderTransitions.enterNone
            }

            20 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                HeaderTransitions.exitNone
            }

            21 -> {
                val route = p1 as ForYouRoute
                // Cases 21 to 25 store the route under both NavEntryKey and TopBarKey and call
                // applyTopLevelDefaults last; only this case sets TopBarFlagKey.
                val builder = NavEntryBuilder(0)
                builder.put(NavEntryKey, route)
                builder.put(TopBarKey, route)
                builder.put(TopBarFlagKey, true)
                AppUtils.applyTopLevelDefaults(builder)
                builder.map
            }

            22 -> {
                val route = p1 as WatchTabRoute
                val builder = NavEntryBuilder(0)
                builder.put(NavEntryKey, route)
                builder.put(TopBarKey, route)
                AppUtils.applyTopLevelDefaults(builder)
                builder.map
            }

            23 -> {
                val route = p1 as ConnectRoute
                val builder = NavEntryBuilder(0)
                builder.put(NavEntryKey, route)
                builder.put(TopBarKey, route)
                AppUtils.applyTopLevelDefaults(builder)
                builder.map
            }

            24 -> {
                val route = p1 as BreatheRoute
                val builder = NavEntryBuilder(0)
                builder.put(NavEntryKey, route)
                builder.put(TopBarKey, route)
                // Only case 24 sets a top bar content colour, using ThemeColorProvider.
                builder.put(TopBarContentColorKey, ThemeColorProvider)
                AppUtils.applyTopLevelDefaults(builder)
                builder.map
            }

            25 -> {
                val route = p1 as ExploreRoute
                val builder = NavEntryBuilder(0)
                builder.put(NavEntryKey, route)
                builder.put(TopBarKey, route)
                AppUtils.applyTopLevelDefaults(builder)
                builder.map
            }

            26 -> {
                val navKey = p1 as ShortsNavKey
                val builder = NavEntryBuilder(0)
                // Defaults go in first. Then come the key, a true NavFlagKey, and TopBarKey only
                // when topLevelNavKey is non-null, so a key without a top-level parent gets no
                // TopBarKey entry.
                OtPropertyMerger.applyDefaults(builder)
                builder.put(NavEntryKey, navKey)
                builder.put(NavFlagKey, true)
                val topLevelKey = navKey.topLevelNavKey
                if(topLevelKey != null) {
                    builder.put(TopBarKey, topLevelKey)
                }
                // A reference to pinnedScrollBehavior is stored rather than a behaviour, since
                // creating one needs a composable call with a TopAppBarState.
                val scrollBehavior: @Composable (TopAppBarState) -> TopAppBarScrollBehavior =
                    TopAppBarDefaults::pinnedScrollBehavior
                builder.put(TopBarScrollBehaviorKey, scrollBehavior)
                builder.map
            }

            27 -> {
                val navKey = p1 as PodCastsNavKey
                LinkedHashMap<String, Any>().apply {
                    put("NavKey", navKey)
                    val topLevelKey = navKey.topLevelNavKey
                    if(topLevelKey != null) {
                        put("TopLevelKey", topLevelKey)
                    }
                }
            }

            28 -> {
                val navKey = p1 as MsNowShows
                LinkedHashMap<String, Any>().apply {
                    put("NavKey", navKey)
                    val topLevelKey = navKey.topLevelNavKey
                    if(topLevelKey != null) {
                        put("TopLevelKey", topLevelKey)
                    }
                }
            }

            else -> {
                val p0 = p1 as SemanticsPropertyReceiver
                // Marks the node as a traversal group, so accessibility traversal orders its
                // children together before moving on.
                p0.isTraversalGroup = true
                Unit
            }

        }
    }
}
