/*
 * Holds the player state for a screen and exposes it as state flows: two booleans fixed at
 * construction and a map flow that MapStateCollector overwrites.
 */
package app.ui.amplitude

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import player2.PlayerState

class ViewModelState(
    component: PlayerState,
    @JvmField val session: PlayerState,
) :
    ViewModel() {

    @JvmField
    val authFlow: StateFlow<Boolean> =
        MutableStateFlow(component.session != null).asStateFlow()

    @JvmField
    val paywallFlow: StateFlow<Boolean> =
        MutableStateFlow(session.profile != null).asStateFlow()

    /**
     * Starts from session.session?.all(), or from the orEmpty fallback when that is null.
     */
    @JvmField
    val mapFlow = MutableStateFlow(session.session?.all().orEmpty())

    @JvmField
    val sessionFlow = mapFlow.asStateFlow()
}
