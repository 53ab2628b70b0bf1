/*
 * Pairs each bottom-bar tab with the route class of its own screen and the route classes of
 * screens reached under it. Both are KClass values, the form that isAnyRouteInHierarchy in
 * RouteHierarchy.kt takes. So a tab's route and nestedRoutes can be checked together against the
 * current destination.
 */
package app.navigation4

import com.eltevio.android.feature.home.navigation.HomeRoute
import com.eltevio.android.feature.listen.navigation.ListenRoute
import com.eltevio.android.feature.settings.navigation.AmplitudeDebugRoute
import com.eltevio.android.feature.settings.navigation.MinoTroDebugRoute
import com.eltevio.android.feature.settings.navigation.SettingsNotificationChannelRoute
import com.eltevio.android.feature.settings.navigation.SettingsRoute
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuRoute
import com.eltevio.android.feature.shorts.navigation.ShortsRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import com.eltevio.android.feature.watch.navigation.WatchRoute
import kotlin.reflect.KClass

/**
 * The bottom-bar destinations in bar order. A destination stays selected while its route or one
 * of its nested routes is in the current hierarchy.
 */
enum class TopLevelDestination(val route: KClass<*>, val nestedRoutes: List<KClass<*>> = emptyList()) {
    /**
     * HOME, WATCH and LISTEN pass no second argument, so their nestedRoutes is the empty default
     * and only their own route identifies them.
     */
    HOME(HomeRoute::class),
    WATCH(WatchRoute::class),
    /**
     * SHORTS also lists the vertical video player route, which has no entry of its own in this
     * enum.
     */
    SHORTS(ShortsRoute::class, listOf(VerticalVideoPlayerRoute::class)),
    LISTEN(ListenRoute::class),
    /**
     * SETTINGS groups five sub-screens under the one tab: notification channels, two debug
     * screens, and the licence menu and details.
     */
    SETTINGS(
        SettingsRoute::class,
        listOf(
            SettingsNotificationChannelRoute::class,
            AmplitudeDebugRoute::class,
            MinoTroDebugRoute::class,
            OssLicensesMenuRoute::class,
            OssLicensesDetailsRoute::class,
        ),
    ),
}
