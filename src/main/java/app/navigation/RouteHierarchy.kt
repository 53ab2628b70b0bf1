package app.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import kotlin.reflect.KClass

/** True when this destination or one of its parent graphs is the route's destination. */
fun NavDestination?.isRouteInHierarchy(route: KClass<*>): Boolean =
    this?.hierarchy?.any { it.hasRoute(route) } ?: false

fun NavDestination?.isAnyRouteInHierarchy(vararg routes: KClass<*>): Boolean =
    routes.any { isRouteInHierarchy(it) }
