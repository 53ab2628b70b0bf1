package app.debug2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Opens the design components (MinoTro) screen. */
data object CardFlipEffect : UiMarker

/** Opens the account dashboard. */
data object CardFaceContent : UiMarker

/** Opens the subscription entry. */
data object FlipCardUpdate : UiMarker

/** Asks the user to confirm a switch that waits in the view model's flagEventState. */
data object ShowDialog : UiMarker

data object ShowLoading : UiMarker

/** Ends the app's process. */
data object CardContentLambda : UiMarker

/** Shows the error state. */
data object ScopeUpdater : UiMarker

/** Opens the notification channels screen. */
data object ComposableSlotWrapper : UiMarker

/** Opens the Amplitude debug screen. */
data object OpenAmplitudeDebug : UiMarker

/** Opens the debug screen's confirm dialog when the view model asks for it. */
class DebugEventHandler(private val enabledState: MutableState<Boolean>) : FlowCollector<UiMarker> {
    override suspend fun emit(value: UiMarker) {
        if (value == ShowDialog) enabledState.value = true
    }
}
