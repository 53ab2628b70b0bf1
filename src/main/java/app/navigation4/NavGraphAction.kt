/*
 * A single callable whose behavior is picked by an integer action code, so one class can serve as
 * several navigation callbacks bound to one NavController. Codes 0 and 1 navigate to routes, code
 * 2 registers the AMA listing and detail destinations on a graph builder, and every other code
 * opens one AMA event.
 */
package app.navigation4

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ama.AmaEvent
import app.ama.AmaListingScreen
import app.ama.AmaScreen
import app.community.navigation.CommunityDestination
import app.settings.minotro.DesignComponentItem
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.connect.ama.navigation.AmaListingRoute
import com.eltevio.android.feature.connect.ama.navigation.AmaRoute
import com.eltevio.android.feature.settings.section.minotro.DesignComponentRoute

class NavGraphAction(
    private val navController: NavController,
    private val action: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (action) {
            0 -> {
                // The cast checks only the argument's type, and a mismatch throws
                // ClassCastException; the destination value itself is not used.
                o as CommunityDestination
                navController.navigate(LoginRoute)
            }

            1 -> {
                val item = o as DesignComponentItem
                navController.navigate(DesignComponentRoute(item.title, item.componentType), null)
            }

            2 -> {
                val navGraphBuilder = o as NavGraphBuilder
                // Event clicks use code 3, which falls into the else branch and opens AmaRoute for
                // the clicked event's id.
                val onEventClick = NavGraphAction(navController, 3)
                val onListingBack = {}
                navGraphBuilder.composable<AmaListingRoute> {
                    AmaListingScreen(onEventClick, onListingBack)
                }
                // Code 1 of NavControllerAction pops the back stack when the AMA screen's back
                // button is pressed.
                val onBackClick = NavControllerAction(navController, 1)
                navGraphBuilder.composable<AmaRoute> {
                    AmaScreen({ onBackClick() })
                }
            }

            else -> {
                // Any code other than 0, 1 and 2 lands here, so the argument must be an AmaEvent.
                val event = o as AmaEvent
                navController.navigate(AmaRoute(event.eventId), null)
            }
        }
    }
}
