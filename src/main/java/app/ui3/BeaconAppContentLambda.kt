/*
 * Composable callable that draws a full-width BeaconTopBar from the given color and flag, plus a
 * navigation action and a click handler.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.webview.ClickHandler
import navigation.NavState
import navigation.NavStateAction

class BeaconAppContentLambda(
    val navState: NavState,
) {
    @Composable
    operator fun invoke(ableRes: Color, lazyState: Boolean) {
        // The action is rebuilt only when navState changes, and the click handler below is kept
        // across recompositions.
        val navAction = remember(navState) { NavStateAction(navState, 18) }
        val clickAction = remember { ClickHandler(8) }
        BeaconTopBar(lazyState, ableRes, navAction, clickAction, Modifier.fillMaxWidth())
    }
}
