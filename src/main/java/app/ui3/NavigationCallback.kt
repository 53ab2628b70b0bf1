/*
 * Callback whose behaviour is picked by pxArray. The values 0 and 1 both pass a string to
 * MainAppState.setPendingUrl, and any other value configures navigation options for a move between
 * top-level screens.
 */
package app.ui3

import app.navigation.TopLevelDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class NavigationCallback(
    @JvmField val kt: MainAppState,
    @JvmField val pxArray: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val appState = kt
        when (pxArray) {
            0 -> {
                val url = p1 as String
                appState.setPendingUrl(url)
                return Unit
            }

            1 -> {
                val url = p1 as String
                appState.setPendingUrl(url)
                return Unit
            }

            else -> {
                val builder = p1 as NavOptionsBuilder
                // Pops the back stack to the graph's start destination and saves the state of the
                // popped entries, so the stack does not grow with each switch.
                builder.popUpTo(appState.navController.graph.findStartDestination().id) {
                    saveState = true
                }
                builder.launchSingleTop = true
                // Restore the target destination's previously saved state
                builder.restoreState = true
                return Unit
            }
        }
    }
}
