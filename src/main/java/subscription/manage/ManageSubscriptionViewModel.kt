package subscription.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.continuation.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * The state starts at ManageSubscriptionLoading. The fetch runs each time the shared flow starts,
 * which happens on the first collector and again after collectors were gone over 5 seconds. Until
 * a new result arrives, the last stored state is shown.
 */
class ManageSubscriptionViewModel(
    internal val repository: SubscriptionRepository
) : ViewModel() {
    // Mutable state, written by fetchSubscriptions
    internal val mutableState = MutableStateFlow<ManageSubscriptionState>(ManageSubscriptionLoading)

    // Public state flow that UI will observe; subscriptions are fetched when collection starts
    val state: StateFlow<ManageSubscriptionState> = mutableState
        .onStart { fetchSubscriptions() }
        .stateIn(
            scope = viewModelScope, // Ensures flow is collected only while ViewModel is active
            started = SharingStarted.WhileSubscribed(5000), // Keeps flow alive for 5 seconds after last collector
            initialValue = ManageSubscriptionLoading // Starting state
        )
}
