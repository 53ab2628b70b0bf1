package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.eltevio.android.feature.connect.ama.navigation.AmaListingRoute
import com.eltevio.android.feature.connect.ama.navigation.amaListScreen

/** The catalogue's AMA page: the AMA listing in a navigation of its own. */
@Composable
fun AmaComponents() {
    Box(Modifier.fillMaxSize()) {
        val navController = rememberNavController()
        NavHost(navController, AmaListingRoute) {
            amaListScreen({ /* an event's AMA page (ama/AmaScreen.kt) is out of the build */ }) {}
        }
    }
}
