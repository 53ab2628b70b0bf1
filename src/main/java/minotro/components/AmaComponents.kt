/*
 * Hosts the AMA listing and an event's page in a NavHost with its own controller, starting at the
 * listing.
 */
package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.eltevio.android.feature.connect.ama.navigation.AmaListingRoute
import com.eltevio.android.feature.connect.ama.navigation.AmaRoute
import com.eltevio.android.feature.connect.ama.navigation.amaListScreen
import com.eltevio.android.feature.connect.ama.navigation.amaScreen

/** The catalogue's AMA page: the AMA listing and an event's page in a navigation of their own. */
@Composable
fun AmaComponents() {
    Box(Modifier.fillMaxSize()) {
        val navController = rememberNavController()
        NavHost(navController, AmaListingRoute) {
            // A listing item opens AmaRoute with its id; the second callback does nothing here.
            amaListScreen({ navController.navigate(AmaRoute(it.id)) }) {}
            // Back from an event's page pops it, returning to the listing.
            amaScreen { navController.popBackStack() }
        }
    }
}
