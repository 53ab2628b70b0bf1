/*
 * Turns the subscription state stream from the use case into entry events for the screen.
 * Collection starts once in init and runs in viewModelScope until the view model is cleared.
 */
package subscription.entrypoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import subscriptionstate.SubscriptionState
import usecase.ObserveSubscriptionStateUseCase

@HiltViewModel
class SubscriptionEntryViewModel @Inject constructor(
    private val observeSubscriptionStateUseCase: ObserveSubscriptionStateUseCase,
) : ViewModel() {
    /**
     * With replay = 1 the newest event is kept, so a screen that starts collecting late still
     * receives it.
     */
    private val events = MutableSharedFlow<SubscriptionEntryEvent>(replay = 1)
    val eventsFlow: SharedFlow<SubscriptionEntryEvent> = events

    init {
        viewModelScope.launch {
            // distinctUntilChanged drops repeated states, so Subscribed, Subscribed, Expired
            // yields two events, not three.
            observeSubscriptionStateUseCase()
                .distinctUntilChanged()
                .collectLatest { state ->
                    when (state) {
                        // Each state maps to the event with the same name.
                        SubscriptionState.Subscribed -> events.emit(SubscriptionEntryEvent.Subscribed)
                        SubscriptionState.NotSubscribed -> events.emit(SubscriptionEntryEvent.NotSubscribed)
                        SubscriptionState.Expired -> events.emit(SubscriptionEntryEvent.Expired)
                    }
                }
        }
    }
}
