package app.nav

/**
 * Navigation events a screen hands to its navigation handler. Empty asks the screen to reload.
 */
sealed class NavigationRoute {
    data object Empty : NavigationRoute()
}
