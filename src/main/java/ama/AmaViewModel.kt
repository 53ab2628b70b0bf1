/*
 * Holds EventState in a MutableStateFlow that AmaScreen updates directly and exposes it read-only
 * through stateIn, which keeps collecting for five seconds after the last subscriber leaves.
 */
package ama

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AmaViewModel : ViewModel() {

    val mutableState = MutableStateFlow(EventState())
    val state: StateFlow<EventState> = mutableState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = EventState()
    )
}
