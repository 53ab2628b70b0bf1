package app.billing5

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SubscriptionViewModel.observeBilling() {
        // collectLatest drops unfinished work for an older user; null users are skipped. The subscription that a
        // purchase under way makes is left to the purchase, which goes on to the success screen.
        accessManager.state.collectLatest { user ->
            if (user == null) return@collectLatest

            if (user.hasActiveSubscription() && !_uiState.value.isPurchasing) {
                mutableEvents.emit(PaywallEvent.ReturnToMain)
            }
        }
    }
