package subscription.manage

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Loads the user's subscriptions and publishes the first one, or the error
fun ManageSubscriptionViewModel.fetchSubscriptions() {
    // Each call launches its own coroutine, so if calls overlap, the one that finishes last sets
    // the state.
    viewModelScope.launch {
        // An empty list gives Loaded(null). A failure with a null message shows "Unknown error".
        repository.connect().fold(
            onSuccess = { subscriptions ->
                mutableState.value = ManageSubscriptionLoaded(subscriptions.firstOrNull())
            },
            onFailure = { throwable ->
                mutableState.value = Error(
                    message = throwable.message ?: "Unknown error"
                )
            }
        )
    }
}
