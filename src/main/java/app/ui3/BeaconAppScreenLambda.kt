/*
 * Composable callable that draws a full-width BeaconSubNavBar for the current and target nav
 * holders, with a selection callback bound to navState.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.onboarding.navigation.StateUpdateLambda
import navigation.NavEventHolder
import navigation.NavState

class BeaconAppScreenLambda(
    val navState: NavState,
) {
    @Composable
    operator fun invoke(ableRes: Color, currentKey: NavEventHolder, onNav: NavEventHolder) {
        val onSelect = remember(navState) { StateUpdateLambda(navState, 3) }
        // Color.value is a packed ULong, and toLong passes the same bits on as a signed Long.
        BeaconSubNavBar(currentKey, onNav, Modifier.fillMaxWidth(), onSelect, ableRes.value.toLong())
    }
}
