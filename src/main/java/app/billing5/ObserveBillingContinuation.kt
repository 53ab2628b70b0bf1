package app.billing5

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SubscriptionViewModel.observeBilling() {
        // collectLatest drops unfinished work for an older user; null users are skipped.
        accessManager.state.collectLatest { user ->
            if (user == null) return@collectLatest

            if (user.hasActiveSubscription()) {
                mutableEvents.emit(PaywallEvent.ReturnToMain)
            }
        }
    }
